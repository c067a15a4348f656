/*
 * Static helpers that split OCR text into cleaned words and pick name parts from the word array by
 * position: first word, second word, last word, or the words from the third onward.
 */
package com.lorrerio.ima.vvmf.wallocrsearch.views;

import java.util.Arrays;
import java.util.List;

public class OcrScanDataFormatter {

    public static String[] getStringData(String text) {
        // Leading whitespace gives an empty first token, and punctuation-only tokens become empty
        // after cleanup, e.g. "Ann Lee-Roy ." gives [Ann, LeeRoy, ""].
        String[] splites = text.split("\\s+");
        for (int i = 0; i < splites.length; i++) {
            splites[i] = splites[i].replaceAll("[^\\w]", "");
        }
        return splites;
    }

    public static List<String> getString(String text) {
        return Arrays.asList(text.split("\n"));
    }

    public static String getFullName(String[] splites) {
        StringBuilder fName = new StringBuilder();
        for (String parts : splites) {
            fName.append(parts + " ");
        }
        return fName.toString();
    }

    public static String getFirstName(String[] splites) {
        String fName = " ";
        if (splites.length >= 1) {
            fName = splites[0];
        }
        return fName;
    }

    public static String findNameGetLastName(String[] splites) {
        String lName = "";
        if (splites.length >= 2) {
            lName = splites[splites.length - 1];
        }
        return lName;
    }

    public static String getMiddleName(String[] splites) {
        String mName = " ";
        if (splites.length >= 2) {
            mName = splites[1];
        }
        return mName;
    }

    /**
     * For [Mary, Ann, Lee, Jr] this gives "Lee Jr " with a trailing space, while
     * findNameGetLastName gives "Jr" and getMiddleName gives "Ann".
     */
    public static String getLastName(String[] splites) {
        String lName = "";
        for (int i = 0; i < splites.length; i++) {
            if (i >= 2) {
                lName = lName.concat(splites[i] + " ");
            }
        }
        return lName;
    }
}
