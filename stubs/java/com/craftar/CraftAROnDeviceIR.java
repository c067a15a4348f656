// Stand-in for the CraftAR SDK, written for this app: on-device recognition. Each item's reference
// image and each frame's luminance are reduced to a 16x16 grid of mean values; an item matches when
// the normalized correlation of the two grids reaches MIN_SCORE.
package com.craftar;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * setCollection reduces each item's PGM reference to a grid once; search() then scores a frame
 * against every grid on the caller's thread, sorts matches by descending score and hands the
 * results or the error to the response handler on the main thread.
 */
public class CraftAROnDeviceIR implements CraftARSearchController {

    static final int GRID = 16;
    static final float MIN_SCORE = 0.85f;

    private static CraftAROnDeviceIR sInstance;

    private static class Reference {
        final CraftARItem item;
        final float[] grid;
        float score;

        Reference(CraftARItem item, float[] grid) {
            this.item = item;
            this.grid = grid;
        }
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile List<Reference> mReferences;
    private volatile CraftARSearchResponseHandler mResponseHandler;
    private int mRequestCode;

    public static synchronized CraftAROnDeviceIR Instance() {
        if (sInstance == null) {
            sInstance = new CraftAROnDeviceIR();
        }
        return sInstance;
    }

    public CraftARSearchController getSearchController() {
        return this;
    }

    public void setCraftARSearchResponseHandler(CraftARSearchResponseHandler handler) {
        mResponseHandler = handler;
    }

    /** Loads the items' reference images; an item whose image cannot be read is reported and left out. */
    public void setCollection(CraftAROnDeviceCollection collection, SetOnDeviceCollectionListener listener) {
        // Never calls setCollectionProgress, and when no item is usable mReferences is left
        // unchanged, so an earlier collection stays in use.
        List<Reference> references = new ArrayList<>();
        List<CraftARError> errors = new ArrayList<>();
        for (CraftARItem item : collection.getItems()) {
            try {
                references.add(new Reference(item, readPgmGrid(new File(collection.getDir(), item.getImage()))));
            } catch (IOException e) {
                errors.add(new CraftARError(CraftARError.ErrorCode.COLLECTION_ITEM_INVALID, item.getItemName() + ": " + e.getMessage()));
            }
        }
        if (references.isEmpty()) {
            listener.setCollectionFailed(new CraftARError(CraftARError.ErrorCode.COLLECTION_BUNDLE_INVALID, "no usable item in " + collection.getName()));
            return;
        }
        mReferences = references;
        listener.collectionReady(errors);
    }

    @Override
    public void search(byte[] nv21, int width, int height) {
        final CraftARSearchResponseHandler handler = mResponseHandler;
        if (handler == null) {
            return;
        }
        long start = System.nanoTime();
        // With no handler set the frame is dropped without using a request code; otherwise every
        // call takes the next code, including one that fails with NO_COLLECTION_SET.
        final int requestCode = ++mRequestCode;
        List<Reference> references = mReferences;
        if (references == null) {
            final CraftARError error = new CraftARError(CraftARError.ErrorCode.NO_COLLECTION_SET, "no collection set");
            deliver(new Runnable() {
                @Override
                public void run() {
                    handler.searchFailed(error, requestCode);
                }
            });
            return;
        }
        float[] frame = grid(nv21, 0, width, height);
        List<Reference> matches = new ArrayList<>();
        if (frame != null) {
            for (Reference reference : references) {
                float score = 0;
                for (int i = 0; i < frame.length; i++) {
                    score += frame[i] * reference.grid[i];
                }
                if (score >= MIN_SCORE) {
                    Reference match = new Reference(reference.item, reference.grid);
                    match.score = score;
                    matches.add(match);
                }
            }
        }
        Collections.sort(matches, new Comparator<Reference>() {
            @Override
            public int compare(Reference a, Reference b) {
                return Float.compare(b.score, a.score);
            }
        });
        final ArrayList<CraftARResult> results = new ArrayList<>();
        for (Reference match : matches) {
            results.add(new CraftARResult(match.item));
        }
        final long elapsedMs = (System.nanoTime() - start) / 1000000;
        deliver(new Runnable() {
            @Override
            public void run() {
                handler.searchResults(results, elapsedMs, requestCode);
            }
        });
    }

    private void deliver(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    /**
     * Mean luminance of a GRID x GRID split of an 8-bit gray image, shifted to zero mean and scaled
     * to unit length; null for a flat image.
     */
    static float[] grid(byte[] pixels, int offset, int width, int height) {
        float[] sums = new float[GRID * GRID];
        int[] counts = new int[GRID * GRID];
        for (int y = 0; y < height; y++) {
            int row = (y * GRID / height) * GRID;
            for (int x = 0; x < width; x++) {
                int cell = row + x * GRID / width;
                sums[cell] += pixels[offset + y * width + x] & 0xFF;
                counts[cell]++;
            }
        }
        float mean = 0;
        for (int i = 0; i < sums.length; i++) {
            sums[i] /= counts[i];
            mean += sums[i] / sums.length;
        }
        float norm = 0;
        for (int i = 0; i < sums.length; i++) {
            sums[i] -= mean;
            norm += sums[i] * sums[i];
        }
        if (norm < 1e-3f) {
            return null;
        }
        norm = (float) Math.sqrt(norm);
        for (int i = 0; i < sums.length; i++) {
            sums[i] /= norm;
        }
        return sums;
    }

    /** Reads a binary 8-bit PGM ("P5") and reduces it with grid(). */
    static float[] readPgmGrid(File file) throws IOException {
        byte[] data = CraftAROnDeviceCollection.readFile(file);
        int[] pos = {0};
        String magic = pgmToken(data, pos);
        int width = pgmNumber(data, pos);
        int height = pgmNumber(data, pos);
        int maxValue = pgmNumber(data, pos);
        int offset = pos[0] + 1;
        if (!"P5".equals(magic) || maxValue > 255 || data.length < offset + width * height) {
            throw new IOException("not an 8-bit binary PGM: " + file.getName());
        }
        float[] grid = grid(data, offset, width, height);
        if (grid == null) {
            throw new IOException("flat image: " + file.getName());
        }
        return grid;
    }

    private static int pgmNumber(byte[] data, int[] pos) throws IOException {
        String token = pgmToken(data, pos);
        try {
            return Integer.parseInt(token);
        } catch (NumberFormatException e) {
            throw new IOException("bad PGM header value: " + token);
        }
    }

    private static String pgmToken(byte[] data, int[] pos) throws IOException {
        int i = pos[0];
        while (i < data.length && (Character.isWhitespace(data[i]) || data[i] == '#')) {
            if (data[i] == '#') {
                while (i < data.length && data[i] != '\n') {
                    i++;
                }
            } else {
                i++;
            }
        }
        int start = i;
        while (i < data.length && !Character.isWhitespace(data[i])) {
            i++;
        }
        if (start == i) {
            throw new IOException("truncated PGM header");
        }
        pos[0] = i;
        return new String(data, start, i - start, "US-ASCII");
    }
}
