/*
 * Robolectric tests of the screens after a save. Files are written as "<millis>.png", the same
 * naming MainActivity.save uses, into the folder save falls back to when storage is not mounted.
 * FinalActivity is checked for showing, sharing and opening the folder. FolderActivity is checked
 * for listing the files, labeling them and opening one in ImageDisplayScreen, and for showing a
 * warning when the folder is empty.
 */
package com.jalvevio.photolabphotoeditorpro.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvevio.photolabphotoeditorpro.photo.galleryadapter.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * NATIVE graphics mode makes the decoded bitmaps real, so their widths can be compared with the
 * saved 60 px.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinalActivityTest {

    /**
     * The app folder while external storage is not mounted, Robolectric's default.
     */
    File folder;

    @Before
    public void findFolder() {
        // Mode 0 is MODE_PRIVATE. The name must equal the app_name string that MainActivity.save
        // and FolderActivity use, or the screens would look in a different folder.
        folder = RuntimeEnvironment.getApplication().getDir("Photo Editor", 0);
    }

    /**
     * Writes a 60×40 image named after the given millisecond count, so the file name alone
     * determines the label the folder shows.
     */
    private File saved(long millis) throws Exception {
        return TestScreens.save(TestScreens.photo(60, 40), new File(folder, millis + ".png"));
    }

    @Test
    public void finalScreenShowsSharesAndOpensTheFolder() throws Exception {
        File file = saved(1500000000000L);
        FinalActivity activity = Robolectric.buildActivity(FinalActivity.class,
                new Intent().putExtra("savePath", file.getPath())).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ImageView image = (ImageView) activity.findViewById(R.id.squreImageView);
        // A width of 60 shows that the saved file was decoded, not a placeholder.
        assertEquals(60, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        activity.findViewById(R.id.bt_share).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share is a chooser wrapping an ACTION_SEND with type "image/png" and a file Uri of the
        // saved image as EXTRA_STREAM.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.bt_folder).performClick();
        assertEquals(FolderActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Opening the folder also finishes the final screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void folderListsTheSavedImagesByDateAndOpensOne() throws Exception {
        saved(1500000000000L);
        File second = saved(1600000000000L);
        FolderActivity activity = Robolectric.setupActivity(FolderActivity.class);
        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        // The main looper is drained so the GridView's pending layout runs and its child views
        // exist.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.textWarn).getVisibility());

        // Labels go into a set and the clicked cell is found by path, so neither check depends on
        // the grid's order.
        Set<String> labels = new HashSet<>();
        int secondAt = 0;
        for (int i = 0; i < 2; i++) {
            labels.add(((TextView) grid.getChildAt(i).findViewById(R.id.text)).getText().toString());
            if (((ImageItem) grid.getItemAtPosition(i)).getImagePath().equals(second.getPath())) {
                secondAt = i;
            }
        }
        // The expected labels are the two millisecond values from the file names, formatted with
        // this pattern in the default locale and time zone. The files' modification times play no
        // part.
        SimpleDateFormat format = new SimpleDateFormat("MMM dd hh:mm aaa");
        assertEquals(new HashSet<>(Arrays.asList(format.format(new Date(1500000000000L)), format.format(new Date(1600000000000L)))), labels);

        grid.performItemClick(grid.getChildAt(secondAt), secondAt, secondAt);
        Intent display = shadowOf(activity).getNextStartedActivity();
        // The clicked item's path is passed on in the "imgPath" extra, the key ImageDisplayScreen
        // reads.
        assertEquals(second.getPath(), display.getStringExtra("imgPath"));
        ImageDisplayScreen screen = Robolectric.buildActivity(ImageDisplayScreen.class, display).setup().get();
        assertEquals(60, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.img_display)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void emptyFolderShowsTheWarning() {
        // Each test runs in a fresh application, so the folder here has no files from the other
        // tests.
        FolderActivity activity = Robolectric.setupActivity(FolderActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textWarn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gridView).getVisibility());
    }
}
