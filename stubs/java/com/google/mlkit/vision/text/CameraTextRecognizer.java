// Stand-in for the device camera and ML Kit's on-device text recognizer (which needs Google Play
// services). The host shows the camera a text, as Robolectric's ShadowCamera hands it frames;
// capture() reads it into ML Kit's own Text blocks, one per paragraph, one line per line.
package com.google.mlkit.vision.text;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.SparseArray;

import com.lorrerio.ima.vvmf.wallocrsearch.OcrResult;

import java.util.ArrayList;
import java.util.List;

public class CameraTextRecognizer {

    private static String inView = "";

    /** What the camera sees, as the text written there. */
    public static void showText(String text) {
        inView = text;
    }

    public void capture(OcrResult result) {
        SparseArray<Text.TextBlock> blocks = new SparseArray<>();
        for (String paragraph : inView.trim().split("\\n\\s*\\n")) {
            List<Text.Line> lines = new ArrayList<>();
            for (String line : paragraph.split("\\n")) {
                if (!line.trim().isEmpty()) {
                    lines.add(new Text.Line(line.trim(), new Rect(), new ArrayList<Point>(), "und", null,
                            new ArrayList<Text.Element>(), 0f, 1f));
                }
            }
            if (!lines.isEmpty()) {
                blocks.put(blocks.size(), new Text.TextBlock(paragraph.trim(), new Rect(), new ArrayList<Point>(),
                        "und", null, lines));
            }
        }
        result.getSparseArray(blocks);
    }
}
