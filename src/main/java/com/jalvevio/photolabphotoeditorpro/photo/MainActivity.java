/*
 * Runs the app's two entry flows and saves their results. Photo starts a system picker, copies the
 * picked content into a private file and puts the file and its decoded bitmap in AppConstant. It
 * then starts CropActivity, which reads that state. Text starts TextDialogActivity. Both flows end
 * in onActivityResult, which reads the returned bitmap from a static field, writes it as a PNG and
 * opens FinalActivity. So the static fields must be filled before their screen returns RESULT_OK.
 */
package com.jalvevio.photolabphotoeditorpro.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.jalvevio.photolabphotoeditorpro.photo.util.AppConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The start: Photo picks an image and opens it in the crop hub, Text opens the text screen. What
 * either returns is saved as "<milliseconds>.png" in the app folder and shown by FinalActivity.
 */
public class MainActivity extends Activity {

    /**
     * Request codes that onActivityResult switches on. Each must stay distinct from the others.
     */
    public static final int PICK_PHOTO = 1;
    public static final int CROP = 2;
    public static final int TEXT = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.bt_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_GET_CONTENT returns a content Uri, not a path, so the picked image is
                // read back through the ContentResolver below.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_PHOTO);
            }
        });

        findViewById(R.id.bt_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(MainActivity.this, TextDialogActivity.class), TEXT);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped here. This also covers the case where the picker returns
        // no data Intent.
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            switch (requestCode) {
                case PICK_PHOTO:
                    // A copy of the app's own, so that the ratio crop can read it by path.
                    File photo = new File(getFilesDir(), "photo");
                    InputStream in = getContentResolver().openInputStream(data.getData());
                    // REPLACE_EXISTING is needed because every pick reuses the same file name
                    // "photo". Without it, the second pick would fail with
                    // FileAlreadyExistsException.
                    Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    in.close();
                    // Both fields are set before CropActivity starts, because the crop screens
                    // read them when they open.
                    AppConstant.selectedFile = photo;
                    AppConstant.startBmp = BitmapFactory.decodeFile(photo.getPath());
                    startActivityForResult(new Intent(this, CropActivity.class), CROP);
                    break;
                case CROP:
                    // The crop screens pass their result through AppConstant.freeCrop, not through
                    // the result Intent.
                    save(AppConstant.freeCrop);
                    break;
                case TEXT:
                    save(TextDialogActivity.selectedText);
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves into the folder that FolderActivity lists and shows the result. A freehand crop with
     * nothing traced leaves no bitmap, and then nothing is saved.
     */
    private void save(Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            return;
        }
        // When external storage is mounted, the folder is named after app_name in external
        // storage. Otherwise it is the private getDir folder of the same name, so both cases use
        // one folder name.
        File folder = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                ? new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name))
                : getDir(getString(R.string.app_name), MODE_PRIVATE);
        // The result of mkdirs is not checked: an existing folder returns false and is still
        // usable.
        folder.mkdirs();
        // The name is the current time in milliseconds, for example "1500000000000.png". Two saves
        // in the same millisecond would share a file.
        File file = new File(folder, System.currentTimeMillis() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so Bitmap.compress ignores the quality value of 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        Intent intent = new Intent(this, FinalActivity.class);
        // FinalActivity reads the file back from the "savePath" extra.
        intent.putExtra("savePath", file.getPath());
        startActivity(intent);
    }
}
