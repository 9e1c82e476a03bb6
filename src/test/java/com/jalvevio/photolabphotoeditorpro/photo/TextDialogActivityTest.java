/*
 * Tests the text screen as MainActivity opens it. The setup presses the text button and builds
 * TextDialogActivity from the intent that was started. Tests type into the field, change font,
 * weight, size and colour, then apply and confirm through applyAndSave. On success the screen
 * finishes with RESULT_OK and leaves the drawn text in the static TextDialogActivity.selectedText.
 * Empty text is refused with an error on the field.
 */
package com.jalvevio.photolabphotoeditorpro.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextDialogActivityTest {

    TextDialogActivity activity;
    EditText text;

    @Before
    public void openFromTheStart() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.bt_text).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // It is built from the real intent, so the screen gets the same extras as when launched
        // from the app.
        activity = (TextDialogActivity) Robolectric.buildActivity(TextDialogActivity.class, intent).setup().get();
        text = (EditText) activity.findViewById(R.id.tvw);
    }

    /**
     * Apply opens a confirmation dialog, and its yes button completes the save.
     */
    private void applyAndSave() {
        activity.findViewById(R.id.btnApply).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btyess).performClick();
    }

    @Test
    public void styledTextIsReturnedAsABitmap() {
        text.setText("Hello");
        Gallery fonts = (Gallery) activity.findViewById(R.id.fontGalley);
        Typeface before = text.getTypeface();
        // Choosing the second font in the gallery replaces the field's typeface.
        fonts.performItemClick(fonts.getChildAt(1), 1, 1);
        assertNotSame(before, text.getTypeface());
        activity.findViewById(R.id.btnB).performClick();
        // Bold, then normal, switches the typeface's weight back and forth.
        assertTrue(text.getTypeface().isBold());
        activity.findViewById(R.id.btnN).performClick();
        assertFalse(text.getTypeface().isBold());
        activity.findViewById(R.id.btnAdd).performClick();
        activity.findViewById(R.id.btnAdd).performClick();
        // Two presses of add bring the size shown in the label to 32.
        assertEquals("fontSize: 32", ((TextView) activity.findViewById(R.id.tvwFontSize)).getText().toString());
        activity.findViewById(R.id.btnColor).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Accepting the colour dialog takes effect only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        applyAndSave();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap bitmap = TextDialogActivity.selectedText;
        int blue = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == Color.BLUE) blue++;
            }
        }
        // More than 20 pure blue pixels show the text was drawn in the colour accepted from the
        // dialog.
        assertTrue(blue > 20);
        // The corner stays clear, so the bitmap has no painted background.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(0, 0));
    }

    @Test
    public void emptyTextIsRefusedAndTheScreenStays() {
        applyAndSave();
        // The error is set on the field itself.
        assertEquals("enter text here !", text.getError().toString());
        // The screen stays open for another try.
        assertFalse(activity.isFinishing());
    }
}
