// Stand-in for the CraftAR SDK, written for this app: installs collection bundles (zip assets)
// under files/craftar/<token>/ and finds them again by token.
package com.craftar;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Installs a bundle by unpacking each zip entry that is not a folder, reduced to its bare file
 * name, into files/craftar/<token>/, where the token comes from the bundle's own collection.json;
 * get() only reloads that folder and gives null when that fails.
 */
public class CraftAROnDeviceCollectionManager {

    public interface AddCollectionListener {
        void collectionAdded(CraftAROnDeviceCollection collection);

        void addCollectionFailed(CraftARError error);

        void addCollectionProgress(float progress);
    }

    public interface SyncCollectionListener {
        void syncProgress(CraftAROnDeviceCollection collection, float progress);

        void syncSuccessful(CraftAROnDeviceCollection collection);

        void syncFailed(CraftAROnDeviceCollection collection, CraftARError error);

        void syncFinishedWithErrors(CraftAROnDeviceCollection collection, int numSuccessfulItems, int numFailedItems);
    }

    private static CraftAROnDeviceCollectionManager sInstance;

    public static synchronized CraftAROnDeviceCollectionManager Instance() {
        if (sInstance == null) {
            sInstance = new CraftAROnDeviceCollectionManager();
        }
        return sInstance;
    }

    private File collectionDir(String token) {
        return new File(new File(CraftARSDK.Instance().getContext().getFilesDir(), "craftar"), token);
    }

    /** The installed collection with this token, or null. */
    public CraftAROnDeviceCollection get(String token) {
        CraftAROnDeviceCollection collection = new CraftAROnDeviceCollection(collectionDir(token));
        try {
            collection.load();
        } catch (IOException | JSONException e) {
            return null;
        }
        return collection;
    }

    /** Installs the zip bundle found in the app assets under this name. */
    public void addCollection(String assetName, AddCollectionListener listener) {
        // Runs synchronously on the calling thread and never calls addCollectionProgress; any zip,
        // file or JSON error ends in addCollectionFailed with COLLECTION_BUNDLE_INVALID.
        CraftAROnDeviceCollection collection;
        try {
            Map<String, byte[]> entries = new LinkedHashMap<>();
            ZipInputStream zip = new ZipInputStream(CraftARSDK.Instance().getContext().getAssets().open(assetName));
            try {
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    if (!entry.isDirectory()) {
                        entries.put(new File(entry.getName()).getName(), readAll(zip));
                    }
                }
            } finally {
                zip.close();
            }
            byte[] descriptor = entries.get(CraftAROnDeviceCollection.DESCRIPTOR);
            if (descriptor == null) {
                throw new IOException("no " + CraftAROnDeviceCollection.DESCRIPTOR + " in " + assetName);
            }
            File dir = collectionDir(new JSONObject(new String(descriptor, StandardCharsets.UTF_8)).getString("token"));
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                OutputStream out = new FileOutputStream(new File(dir, e.getKey()));
                try {
                    out.write(e.getValue());
                } finally {
                    out.close();
                }
            }
            collection = new CraftAROnDeviceCollection(dir);
            collection.load();
        } catch (IOException | JSONException e) {
            listener.addCollectionFailed(new CraftARError(CraftARError.ErrorCode.COLLECTION_BUNDLE_INVALID, String.valueOf(e.getMessage())));
            return;
        }
        listener.collectionAdded(collection);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
