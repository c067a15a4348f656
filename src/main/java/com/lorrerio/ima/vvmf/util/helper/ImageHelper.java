package com.lorrerio.ima.vvmf.util.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the images that the content sync saved (DownloadService writes
 * files/assets/images/&lt;lower-case name&gt;.png).
 */
public class ImageHelper {

    /**
     * Returns false, leaving the view as it is, when no such image was saved.
     */
    public static boolean loadAsset(Context context, String name, ImageView imageView) {
        if (name == null) {
            return false;
        }
        File file = new File(context.getFilesDir(), "assets/images/" + name.toLowerCase().replace(".png", "") + ".png");
        Bitmap bitmap = file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
        if (bitmap == null) {
            return false;
        }
        imageView.setImageBitmap(bitmap);
        return true;
    }
}
