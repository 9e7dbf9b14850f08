/*
 * Phone contact holding a name, a number and a thumbnail URI string, plus a helper that loads that
 * URI as a Bitmap through the given Context's content resolver.
 */
package vms.com.vn.mymobi.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

public class Contact {
    private String name;
    private String phone;
    private String thumb;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /** The contact's photo read from its thumbnail URI, or null when it has none. */
    public Bitmap getAvatar(Context context) {
        // Checked first, so a contact without a thumbnail never reaches the resolver.
        if (thumb == null || thumb.isEmpty()) {
            return null;
        }
        try {
            return MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(thumb));
        } catch (Exception e) {
            return null;
        }
    }
}
