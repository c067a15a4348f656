// Stand-in for the CraftAR SDK, written for this app: one collection item and its reference image.
package com.craftar;

public class CraftARItem {

    private final String mItemName;
    private final String mCustom;
    private final String mImage;

    CraftARItem(String itemName, String custom, String image) {
        mItemName = itemName;
        mCustom = custom;
        mImage = image;
    }

    public String getItemName() {
        return mItemName;
    }

    public String getCustom() {
        return mCustom;
    }

    String getImage() {
        return mImage;
    }
}
