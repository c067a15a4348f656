// Stand-in for the CraftAR SDK, written for this app: a collection installed under
// files/craftar/<token>/ (collection.json plus one PGM image per item).
package com.craftar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Each load() reads collection.json from the install folder again, with name defaulting to the
 * token and custom to null. sync() never calls syncProgress or syncFinishedWithErrors, so a caller
 * sees only syncSuccessful or COLLECTION_BUNDLE_INVALID.
 */
public class CraftAROnDeviceCollection {

    static final String DESCRIPTOR = "collection.json";

    private final File mDir;
    private String mToken;
    private String mName;
    private List<CraftARItem> mItems;

    CraftAROnDeviceCollection(File dir) {
        mDir = dir;
    }

    void load() throws IOException, JSONException {
        JSONObject json = new JSONObject(new String(readFile(new File(mDir, DESCRIPTOR)), StandardCharsets.UTF_8));
        List<CraftARItem> items = new ArrayList<>();
        JSONArray array = json.getJSONArray("items");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            items.add(new CraftARItem(item.getString("name"), item.optString("custom", null), item.getString("image")));
        }
        mToken = json.getString("token");
        mName = json.optString("name", mToken);
        mItems = items;
    }

    static byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return CraftAROnDeviceCollectionManager.readAll(in);
        } finally {
            in.close();
        }
    }

    File getDir() {
        return mDir;
    }

    List<CraftARItem> getItems() {
        return mItems;
    }

    public String getName() {
        return mName;
    }

    /** No server here: re-reads the installed bundle. */
    public void sync(CraftAROnDeviceCollectionManager.SyncCollectionListener listener) {
        try {
            load();
        } catch (IOException | JSONException e) {
            listener.syncFailed(this, new CraftARError(CraftARError.ErrorCode.COLLECTION_BUNDLE_INVALID, String.valueOf(e.getMessage())));
            return;
        }
        listener.syncSuccessful(this);
    }
}
