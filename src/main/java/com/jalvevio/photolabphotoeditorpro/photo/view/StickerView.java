/*
 * A View subclass with only the single-argument constructor, so it can be created in code but not
 * inflated from XML, which requires the constructor that takes AttributeSet.
 */
package com.jalvevio.photolabphotoeditorpro.photo.view;

import android.content.Context;
import android.view.View;

/**
 * Only the type of TextDialogActivity.mCurrentView, which nothing sets or calls.
 */
public class StickerView extends View {

    public StickerView(Context context) {
        super(context);
    }
}
