package com.lorrerio.ima.vvmf.util.constants;

/**
 * Keys and addresses of the content and wall search APIs.
 */
public class APIConstants {

    public static final String APP_CONTENT_LANGUAGE_CODE = "language_code";

    /**
     * Base address of the medium-size wall photos; the photo's file name is appended.
     */
    public static final String PHOTO_MED_URL = System.getProperty("vvmf.photo.url",
            "https://api.memorial.example/photos/medium/");
}
