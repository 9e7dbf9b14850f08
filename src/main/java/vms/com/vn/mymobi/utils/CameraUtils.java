package vms.com.vn.mymobi.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import vms.com.vn.mymobi.BuildConfig;

/** Where the camera writes a photo: a new file among the app's pictures, shared through its file provider. */
public class CameraUtils {

    public static Uri getOutputMediaFileUri(Context context) {
        File dir = context.getExternalFilesDir("Pictures");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "Pictures");
        }
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        return FileProvider.getUriForFile(context, BuildConfig.APPLICATION_ID + ".provider", file);
    }
}
