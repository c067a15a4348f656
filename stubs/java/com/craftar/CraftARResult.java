// Stand-in for the CraftAR SDK, written for this app: a matched item.
package com.craftar;

public class CraftARResult {

    private final CraftARItem mItem;

    CraftARResult(CraftARItem item) {
        mItem = item;
    }

    public CraftARItem getItem() {
        return mItem;
    }
}
