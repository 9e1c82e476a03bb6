/*
 * Result screen that shows the saved image whose path arrives in the savePath extra, with a banner
 * ad at the bottom. Share sends that file through a chooser as a file Uri, home simply closes the
 * screen, and folder opens FolderActivity and closes this one. The sponsor label and divider stay
 * hidden until the banner reports it has loaded, and the banner is destroyed together with the
 * activity.
 */
package com.jalvevio.photolabphotoeditorpro.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;

public class FinalActivity extends Activity {

    ImageView imageView;
    ImageView home,share,folder;
    String path ;
    /**
     * Static handle to the latest instance, assigned in onCreate.
     */
    public static Activity share_activity;

    Animation pushanim;

    private AdView adView;

    TextView textsponce;
    View lineview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try{

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_final);

            LoadAd();

            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            pushanim = AnimationUtils.loadAnimation(this, R.anim.viewpush);

            share_activity = this;

            // The same path is decoded for display here and read again by onShare when sharing.
            path = getIntent().getStringExtra("savePath");

            imageView = (ImageView) findViewById(R.id.squreImageView);
            // decodeFile returns null for a missing or unreadable path, which leaves the view
            // blank.
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));

            share = (ImageView)findViewById(R.id.bt_share);
            home = (ImageView)findViewById(R.id.bt_home);
            folder = (ImageView)findViewById(R.id.bt_folder);

            textsponce = (TextView) findViewById(R.id.textsponce);
            lineview = findViewById(R.id.lineview);

            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.startAnimation(pushanim);
                    onShare();
                }
            });

            home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.startAnimation(pushanim);
                    finish();
                }
            });

            folder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.startAnimation(pushanim);
                    Intent intent = new Intent(FinalActivity.this,FolderActivity.class);
                    startActivity(intent);
                    finish();
                }
            });

        }catch (Exception ee){
            ee.toString();
        }
    }

    private void LoadAd() {
        // The placement id comes from a string resource; the 90dp banner is added to its container
        // before loading.
        adView = new AdView(this, getString(R.string.Banner_Final), AdSize.BANNER_HEIGHT_90);

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container_final);
        adContainer.addView(adView);
        adView.loadAd();
        // The listener only reveals the sponsor label and divider once a banner has actually
        // loaded.
        adView.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                textsponce.setVisibility(View.VISIBLE);
                lineview.setVisibility(View.VISIBLE);
            }
        });
    }

    public void onShare() {
        // Shares the single file at path as an image/png stream through the system chooser, titled
        // with the shown label.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        startActivity(Intent.createChooser(share, "My Photo"));
    }

    @Override
    public void onBackPressed() {
        // Finishing directly has the same effect as the default back handling.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner created in LoadAd before the activity goes away.
        adView.destroy();
        super.onDestroy();
    }
}
