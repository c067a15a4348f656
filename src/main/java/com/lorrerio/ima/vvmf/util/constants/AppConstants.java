package com.lorrerio.ima.vvmf.util.constants;

import java.util.HashMap;

/**
 * Values shared across screens and the data layer. Most are set while the app runs.
 */
public class AppConstants {

    /**
     * Columns of a wall search reply that the app reads.
     */
    public static final String[] WALL_CODE = {"WALL_ID_NO", "FIRSTNAME", "LASTNAME", "FILENAME", "WALL_NAME",
            "SERVICE", "CASUL_DATE", "BIRTH_DATE", "HOME_RECRD", "COUNTY", "HOME_ST_RC", "RANK_CODE", "PROVINCE",
            "PANEL", "ROW_NUMBER"};

    /**
     * First page of a wall search; the result list loads the pages after it.
     */
    public static int PAGE_NUM = 1;

    public static boolean isCatchoomCollectionLoaded = false;

    public static boolean isCollectionLoaded = false;

    /**
     * Video file name to the URL it is downloaded from.
     */
    public static HashMap<String, String> videoUrlList = new HashMap<>();

    public static int DASHBOARD_MENU_HEIGHT = 0;

    public static boolean showHotspotListAlert = true;
}
