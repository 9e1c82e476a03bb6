/*
 * Immutable pair of a label and a file path, both fixed in the constructor. GridViewAdapter
 * decodes the path for the cell picture and shows the title as its caption.
 */
package com.jalvevio.photolabphotoeditorpro.photo.galleryadapter;

/**
 * One saved image of the folder grid: its label and its file.
 */
public class ImageItem {

    private final String title;
    private final String imagePath;

    public ImageItem(String title, String imagePath) {
        this.title = title;
        this.imagePath = imagePath;
    }

    public String getTitle() {
        return title;
    }

    public String getImagePath() {
        return imagePath;
    }
}
