package com.lorrerio.ima.vvmf.util.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.lorrerio.ima.vvmf.util.Logger;

/**
 * File-name, text and dialog helpers.
 */
public class Utils {

    private static Utils sInstance;

    public static synchronized Utils getInstance() {
        if (sInstance == null) {
            sInstance = new Utils();
        }
        return sInstance;
    }

    public void showLog(String message) {
        Logger.d("Utils", message);
    }

    /**
     * The last path segment of a URL as a file name: characters unsafe in a file name become "_",
     * e.g. "https://host/v/clip.mp4" gives "clip.mp4" and ".../watch?v=abc" gives "watch_v_abc".
     */
    public static String fileNameFormatter(String url) {
        return videoFileNameFormatter(url).replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /**
     * The extension of a URL's file name without the dot, e.g. "mp4".
     */
    public static String fileExtension(String url) {
        String name = fileNameFormatter(url);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    /**
     * The last path segment of a video URL as stored, e.g. "https://youtu.be/abc" gives "abc" and
     * "https://www.youtube.com/watch?v=abc" gives "watch?v=abc".
     */
    public static String videoFileNameFormatter(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    public static boolean isNumeric(String text) {
        return text.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * Builds, but does not show, a dialog with one button that closes it.
     */
    public static AlertDialog showAlertDialog(Context context, String title, String message, String button) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, null)
                .create();
    }
}
