/*
 * Gallery screen listing the images saved by the app as a grid of dated thumbnails. onCreate picks
 * the folder once, an app-named directory on external storage when it is mounted (created if
 * missing) or a private app directory otherwise, and loads the banner ad. Each onResume rescans
 * that folder through getData and either fills the grid or shows the empty-folder warning. Tapping
 * a cell opens ImageDisplayScreen with that image's path.
 */
package com.jalvevio.photolabphotoeditorpro.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvevio.photolabphotoeditorpro.photo.galleryadapter.GridViewAdapter;
import com.jalvevio.photolabphotoeditorpro.photo.galleryadapter.ImageItem;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FolderActivity extends Activity {
    private GridView gridView;
    private GridViewAdapter customGridAdapter;

    /**
     * Replaced with a new list on every scan; the adapter keeps the list it was given, while the
     * click listener reads this field at click time.
     */
    private ArrayList<ImageItem> imageItems = new ArrayList<>();
    /**
     * Folder chosen in onCreate and rescanned by getData.
     */
    File destination;
    boolean isPresent;
    /**
     * Turns each file's millisecond name into month, day, 12-hour time and AM/PM marker, in the
     * device's default time zone.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("MMM dd hh:mm aaa");

    private InterstitialAd interstitialAd;
    private AdView adView;

    TextView textsponce;
    View lineview;

    private void getData() {
        try {
            // Starting from a fresh list means a rescan never duplicates items.
            imageItems = new ArrayList<>();

            File[] directoryListing = null;
            // With no folder the listing stays null and the outer catch ends the scan with an
            // empty list.
            if (destination.exists()) {
                directoryListing = destination.listFiles();
            }

            // File names are timestamps in milliseconds
            for (int i = 0; i < directoryListing.length; i++) {
                // The name before the last "." must parse as a long, e.g. "1500000000000.png"
                // gives 1500000000000. A name with no "." or with a non-numeric stem throws, and
                // only that file is skipped.
                try {
                    String fileName = directoryListing[i].getName().substring(0, directoryListing[i].getName().lastIndexOf("."));
                    String date = sdf.format(new Date(Long.parseLong(fileName)));
                    // Items follow listFiles order, which is not sorted, so the grid order need
                    // not be by date.
                    imageItems.add(new ImageItem(date, directoryListing[i].getAbsolutePath()));
                } catch (Exception e) {
                    e.toString();
                }
            }

        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try{

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_folder);


            textsponce = (TextView) findViewById(R.id.textsponce);
            lineview = findViewById(R.id.lineview);

            LoadAd();

            try {
                // Only a mounted external volume is used; any other state, including read-only
                // media, falls back to internal storage.
                isPresent = Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED);
                if (isPresent) {
                    // The folder sits directly under the external storage root and is named after
                    // the app_name string resource.
                    destination = new File(Environment.getExternalStorageDirectory() + "/" +
                            getString(R.string.app_name));
                    if (!destination.exists()) {
                        destination.mkdirs();
                    }
                } else {
                    // getDir creates the private directory when needed, so destination exists on
                    // this branch.
                    destination = getDir(getString(R.string.app_name), MODE_PRIVATE);
                }
            } catch (Exception ee) {
                ee.toString();
            }

        }catch (Exception ee){
            ee.toString();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the banner created in LoadAd.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only delegates to the default key handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        try{
            super.onResume();

            // Rescanning here rather than in onCreate keeps the grid current each time the screen
            // comes back to the foreground.
            getData();

            gridView = (GridView) findViewById(R.id.gridView);
            TextView textWarn = (TextView) findViewById(R.id.textWarn);

            // An empty scan, including a missing folder, shows the warning text instead of the
            // grid.
            if (imageItems.size() > 0) {
                textWarn.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                // A new adapter is built on every resume over the freshly scanned list.
                customGridAdapter = new GridViewAdapter(this, R.layout.row_grid, imageItems);
                gridView.setAdapter(customGridAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                        Intent i = new Intent(FolderActivity.this,ImageDisplayScreen.class);
                        // Passes the absolute path of the tapped item in the imgPath extra.
                        i.putExtra("imgPath",imageItems.get(position).getImagePath());
                        startActivity(i);
                    }
                });

            } else {
                gridView.setVisibility(View.GONE);
                textWarn.setVisibility(View.VISIBLE);
            }
        }catch (Exception ee){
            ee.toString();
        }
    }

    private void LoadAd() {
        // The placement id comes from a string resource; the banner is added to its container
        // before loading.
        adView = new AdView(this, getString(R.string.Banner_Folder), AdSize.BANNER_HEIGHT_90);

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container_folder);
        adContainer.addView(adView);
        adView.loadAd();
        // The sponsor label and divider are revealed only once a banner has loaded.
        adView.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                textsponce.setVisibility(View.VISIBLE);
                lineview.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Finishes with no transition animation.
     */
    public void BackScreen() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Default back handling, which finishes the screen.
        super.onBackPressed();
    }
}
