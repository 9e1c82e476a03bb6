/*
 * Lets the user type text, style it with an asset font, bold or italic, a size and a color, and
 * hand it back as a bitmap. Apply opens a confirm dialog; Yes, either directly or after a loaded
 * interstitial is dismissed, renders the EditText into the static selectedText, sets the platform
 * RESULT_OK and finishes, while empty text shows an error and keeps the screen open. Clear
 * finishes without setting a result.
 */
package com.jalvevio.photolabphotoeditorpro.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvevio.photolabphotoeditorpro.photo.adapter.FontAdapter;
import com.jalvevio.photolabphotoeditorpro.photo.view.StickerView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import yuku.ambilwarna.AmbilWarnaDialog;

@SuppressWarnings("deprecation")
public class TextDialogActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
    /**
     * Static handoff of the rendered text; the caller reads it after this activity finishes with
     * RESULT_OK.
     */
    static Bitmap selectedText;
    /**
     * Hides the inherited RESULT_OK inside this class with 1; the result calls below name
     * Activity.RESULT_OK to send the platform value (-1).
     */
    static int RESULT_OK = 1;
    Context context;
    Activity activity;
    /**
     * Passed to setTextSize(int), which treats it as scaled pixels (sp).
     */
    int text_Size = 30;
    int mColor;
    ImageButton btnColor, btnSub, btnAdd;
    EditText tvw;
    TextView tvwFontSize;
    Typeface typeface;
    /**
     * Asset paths from R.array.FontFamily, indexed by the font gallery's position.
     */
    String[] fontface;
    Dialog localDialog;
    int fontposition;
    public static StickerView mCurrentView;
    String text;
    private InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only Resources.NotFoundException is caught; any other failure in setup propagates.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_text_dialog);

            LoadAd();


            mColor = Color.BLUE;

            tvw = (EditText) findViewById(R.id.tvw);
            tvwFontSize = (TextView) findViewById(R.id.tvwFontSize);
            btnColor = (ImageButton) findViewById(R.id.btnColor);

            Gallery fontGalley = (Gallery) findViewById(R.id.fontGalley);
            fontGalley.setAdapter(new FontAdapter(this));
            fontGalley.setOnItemClickListener(this);
            fontGalley.setOnItemSelectedListener(this);

            btnColor.setOnClickListener(this);

            findViewById(R.id.btnB).setOnClickListener(this);
            findViewById(R.id.btnI).setOnClickListener(this);
            findViewById(R.id.btnBI).setOnClickListener(this);
            findViewById(R.id.btnN).setOnClickListener(this);
            findViewById(R.id.btnSub).setOnClickListener(this);
            findViewById(R.id.btnAdd).setOnClickListener(this);
            findViewById(R.id.btnApply).setOnClickListener(this);
            findViewById(R.id.btnClear).setOnClickListener(this);
            // Read again when Yes is pressed, so this early value is replaced before any check.
            text = tvw.getText().toString();
            tvw.setTextSize(text_Size);
            btnColor.setBackgroundColor(mColor);

            fontface = getResources().getStringArray(R.array.FontFamily);
            // The default font, which the Normal button returns to until the gallery picks
            // another; fontface must have at least one entry.
            typeface = Typeface.createFromAsset(getAssets(), fontface[0]);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void LoadAd() {
        interstitialAd = new InterstitialAd(TextDialogActivity.this, getString(R.string.Intersiyal_text));
        interstitialAd.loadAd();
    }

    public void LaunchColorPicker() {
        try {
            AmbilWarnaDialog dialog;
            // The picker opens at blue each time, whatever color is currently chosen; cancel keeps
            // the old color.
            dialog = new AmbilWarnaDialog(this, Color.BLUE, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    mColor = color;
                    tvw.setTextColor(mColor);
                    btnColor.setBackgroundColor(mColor);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }

            });
            dialog.show();
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnB:
                // Applies the style to the current typeface, so the chosen font family is kept.
                tvw.setTypeface(tvw.getTypeface(), Typeface.BOLD);
                break;
            case R.id.btnI:
                tvw.setTypeface(tvw.getTypeface(), Typeface.ITALIC);
                break;
            case R.id.btnBI:
                tvw.setTypeface(tvw.getTypeface(), Typeface.BOLD_ITALIC);
                break;
            case R.id.btnN:
                // The current typeface may already be bold or italic, so this starts from the font.
                tvw.setTypeface(typeface, Typeface.NORMAL);
                break;
            case R.id.btnColor:
                LaunchColorPicker();
                break;
            // No upper limit; each tap adds 1 and updates the label.
            case R.id.btnAdd:
                text_Size++;
                tvw.setTextSize(text_Size);
                tvwFontSize.setText("fontSize: " + text_Size);
                break;
            case R.id.btnSub:
                // The floor check comes before decrementing: at 10 a tap gives 9, and the next tap
                // resets it to 10, so 9 is the smallest size reached.
                if (text_Size >= 10) {
                    text_Size--;
                    tvw.setTextSize(text_Size);
                    tvwFontSize.setText("fontSize: " + text_Size);
                } else {
                    text_Size = 10;
                    tvw.setTextSize(text_Size);
                    tvwFontSize.setText("fontSize: " + text_Size);
                }
                break;
            case R.id.btnApply:
                saveDialog();
                break;
            case R.id.btnClear:
                finish();
                break;
        }
    }

    /**
     * Shows a Yes/No confirm; No dismisses only the dialog, and Yes checks the text and renders
     * it.
     */
    private void saveDialog() {
        try {

            localDialog = new Dialog(TextDialogActivity.this, R.style.TransparentBackground);
            // Must be requested before setContentView.
            localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            localDialog.setContentView(R.layout.dialog_save);

            ImageView btnYes = (ImageView) localDialog.findViewById(R.id.btyess);
            ImageView btnNo = (ImageView) localDialog.findViewById(R.id.btnoo);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a loaded ad the check and result wait until the ad is dismissed; the
                    // branch without an ad does the same steps at once.
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();

                        interstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {


                                text = tvw.getText().toString();
                                // Empty text sets an error on the field and leaves the confirm
                                // dialog and activity open.
                                if (text.length() != 0) {
                                    Intent i = new Intent();
                                    setResult(Activity.RESULT_OK, i);
                                    selectedText = textIntoBitmap();
                                    localDialog.dismiss();
                                    finish();
                                } else {
                                    tvw.setError("enter text here !");
                                }

                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {

                            }

                            @Override
                            public void onAdLoaded(Ad ad) {

                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });

                    } else {
                        text = tvw.getText().toString();
                        if (text.length() != 0) {
                            Intent i = new Intent();
                            setResult(Activity.RESULT_OK, i);
                            selectedText = textIntoBitmap();
                            localDialog.dismiss();
                            finish();
                        } else {
                            tvw.setError("enter text here !");
                        }
                    }

                }
            });
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    localDialog.dismiss();
                }
            });

            // Set after setContentView so the dialog wraps its content and sits centered.
            Window window = localDialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            // Showing a dialog on a finishing activity fails, so it is skipped then.
            if (!this.isFinishing()) {
                localDialog.show();
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Removes focus, background and cursor so only the text is captured, then copies the drawing
     * cache; the copy from Bitmap.createBitmap outlives setDrawingCacheEnabled(false), which
     * discards the cache. The field stays unfocusable afterwards.
     */
    public Bitmap textIntoBitmap() {


        tvw.setFocusable(false);
        tvw.setBackgroundColor(Color.TRANSPARENT);
        tvw.setCursorVisible(false);

        tvw.setDrawingCacheEnabled(true);
        tvw.buildDrawingCache();

        Bitmap b = Bitmap.createBitmap(tvw.getDrawingCache());
        tvw.setDrawingCacheEnabled(false);

        return b;
    }

    /**
     * Tapping a font loads it from assets and applies it as the base typeface for later Normal
     * taps.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        fontposition = position;
        typeface = Typeface.createFromAsset(getAssets(), fontface[fontposition]);
        tvw.setTypeface(typeface);
    }

    /**
     * Selection changes as the gallery scrolls, so the centered font is applied even without a
     * tap; it does the same work as onItemClick.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        fontposition = position;
        typeface = Typeface.createFromAsset(getAssets(), fontface[fontposition]);
        tvw.setTypeface(typeface);
    }

    /**
     * Nothing to do; the last chosen font stays applied.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
