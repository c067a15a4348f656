/*
 * Downloads one image for each intent and stores it as a PNG under the app's files directory.
 * onHandleIntent reads the file name and URL extras and blocks until Glide returns a full-size
 * bitmap. saveBitmap writes that bitmap under assets/temp/images, and moveFile then copies it into
 * assets/images and deletes the temporary copy. Work runs on the IntentService worker thread, one
 * intent at a time. Failures are printed or dropped, and nothing is reported back to the sender.
 */
package com.lorrerio.ima.vvmf.syncdata.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.lorrerio.ima.vvmf.data.sharedpref.SharedPrefManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutionException;

public class DownloadService extends IntentService {
    public DownloadService() {
        super("DownloadService");
    }

    public static final String FILENAME = "filename";
    public static final String URL = "urlPath";
    private static final String TAG = "DownloadService";

    @Override
    protected void onHandleIntent(Intent intent) {
        String screenSize = SharedPrefManager.getInstance().getDeviceScreenSize();
        // The FILENAME extra is required: if it is absent, toLowerCase throws NullPointerException
        // before any download starts.
        String filename = intent.getStringExtra(FILENAME).toLowerCase();
        String urlPath = intent.getStringExtra(URL);

        try {
            // Blocks until Glide has loaded the image at its original size
            FutureTarget<Bitmap> futureTarget =
                    Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(urlPath)
                            .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            // get waits for the load to finish, and a failed load surfaces as the
            // ExecutionException caught below.
            Bitmap bitmap = futureTarget.get();
            if (bitmap != null) {
                saveBitmap(filename, bitmap);
            }
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }

    }

    private File saveBitmap(String filename, Bitmap bitmap) {
        File rootPath = getFilesDir();
        File myDir = new File(rootPath.getAbsolutePath() + "/assets/images");
        if (!myDir.exists()) {
            // mkdir creates only the last level; moveFile later calls mkdirs on the same path, so
            // the move still succeeds if this mkdir fails.
            myDir.mkdir();
        }

        File tempDir = new File(rootPath.getAbsolutePath() + "/assets/temp/images");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }

        // The name ends with exactly one ".png". For example, "logo.PNG" is lower-cased to
        // "logo.png", stripped to "logo", and saved as "logo.png", while "logo" also becomes
        // "logo.png".
        filename = filename.replace(".png", "");
        File temp = new File(tempDir.getAbsolutePath() + "/" + filename + ".png");
        try {
            OutputStream output = new FileOutputStream(temp);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.flush();
            output.close();
            // The final file is written only after compression has finished. A FileOutputStream on
            // an existing name truncates it, so a newer download replaces the older image of the
            // same name.
            moveFile(rootPath.getAbsolutePath() + "/assets/temp/images/", filename + ".png", rootPath.getAbsolutePath() + "/assets/images/");
        } catch (Exception e) {
            e.printStackTrace();
        }
        temp.exists();
        // The returned File points at the temporary path, which the move deletes once it succeeds.
        return temp;

    }


    /**
     * The paths are joined by plain concatenation, so inputPath and outputPath must end with "/".
     * Any exception is swallowed, and if the copy fails part-way the temporary file is left in
     * place.
     */
    private void moveFile(String inputPath, String inputFile, String outputPath) {

        InputStream in = null;
        OutputStream out = null;
        try {

            //create output directory if it doesn't exist
            File dir = new File(outputPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }


            in = new FileInputStream(inputPath + inputFile);
            out = new FileOutputStream(outputPath + inputFile);

            // The file is copied in 10240-byte chunks until read returns -1 at end of file.
            byte[] buffer = new byte[10240];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();

            // write the output file
            out.flush();
            out.close();

            // delete the original file
            new File(inputPath + inputFile).delete();
        } catch (Exception e) {

        }
    }


}
