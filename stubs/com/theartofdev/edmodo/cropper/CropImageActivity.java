// Stand-in for the image cropper library: the crop screen. It has no hand-drawn crop frame: it
// cuts the largest centred area of the asked aspect ratio from the source image, scales it down to
// the asked maximum size, writes it to the output Uri (or a cache file) and returns RESULT_OK with
// that Uri; an image that cannot be read returns RESULT_CANCELED.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        try {
            Uri source = in.getParcelableExtra(CropImage.EXTRA_SOURCE);
            Bitmap bitmap;
            try (InputStream input = "file".equals(source.getScheme())
                    ? new FileInputStream(source.getPath()) : getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(input);
            }
            int x = in.getIntExtra(CropImage.EXTRA_ASPECT_X, 0);
            int y = in.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (x > 0 && y > 0) {
                if ((long) width * y > (long) height * x) {
                    width = (int) ((long) height * x / y);
                } else {
                    height = (int) ((long) width * y / x);
                }
            }
            Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
            int maxWidth = in.getIntExtra(CropImage.EXTRA_MAX_WIDTH, 0);
            int maxHeight = in.getIntExtra(CropImage.EXTRA_MAX_HEIGHT, 0);
            if (maxWidth > 0 && maxHeight > 0 && (width > maxWidth || height > maxHeight)) {
                float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
            }
            String format = in.getStringExtra(CropImage.EXTRA_FORMAT);
            Bitmap.CompressFormat compressFormat = format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format);
            Uri output = in.getParcelableExtra(CropImage.EXTRA_OUTPUT);
            if (output == null) {
                output = Uri.fromFile(File.createTempFile("cropped", compressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".jpg", getCacheDir()));
            }
            try (OutputStream out = "file".equals(output.getScheme())
                    ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output)) {
                cropped.compress(compressFormat, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, output));
        } catch (Exception | OutOfMemoryError e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
