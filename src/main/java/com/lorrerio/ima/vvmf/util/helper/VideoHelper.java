package com.lorrerio.ima.vvmf.util.helper;

import com.lorrerio.ima.vvmf.MemorialApplication;

import java.io.File;

/**
 * The folder downloaded videos land in: the app's external files folder "VVMF", where the
 * DownloadManager requests put them.
 */
public class VideoHelper {

    public static final String VVMF_VIDEO_PATH =
            MemorialApplication.getAppContext().getExternalFilesDir("VVMF").getAbsolutePath() + "/";

    public static boolean isFileExists(String fileName) {
        return new File(VVMF_VIDEO_PATH + fileName).isFile();
    }

    public static void deleteFile(String fileName) {
        new File(VVMF_VIDEO_PATH + fileName).delete();
    }

    public static void deleteDirectory() {
        File[] files = new File(VVMF_VIDEO_PATH).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
