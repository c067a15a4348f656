/*
 * Puts its capture layout into the template's content frame with the header and footer shown, and
 * lets the capture button start recognition with this activity as the OcrResult receiver.
 * getSparseArray flattens every text block into its lines and opens the result screen with them.
 */
package com.lorrerio.ima.vvmf.wallocrsearch.views;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import com.google.mlkit.vision.text.CameraTextRecognizer;
import com.google.mlkit.vision.text.Text;
import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.util.template.TemplateActivity;
import com.lorrerio.ima.vvmf.wallocrsearch.OcrResult;

import java.util.ArrayList;

/**
 * Captures the names on the wall as text and hands them on to WallOcrResultActivity, one
 * recognized line a row.
 */
public class WallOcrCaptureActivity extends TemplateActivity implements OcrResult {

    private final CameraTextRecognizer mRecognizer = new CameraTextRecognizer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // contentFrame is only set by super.onCreate, so this must come after it; inflating with
        // it as root attaches the layout.
        getLayoutInflater().inflate(R.layout.activity_wall_ocr_capture, contentFrame);
        showHeader();
        showFooter();
        findViewById(R.id.bt_capture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecognizer.capture(WallOcrCaptureActivity.this);
            }
        });
    }

    @Override
    public void getSparseArray(SparseArray<Text.TextBlock> sparseArray) {
        ArrayList<String> ocrList = new ArrayList<>();
        // Blocks go in the array's index order and lines in block order, so two blocks of 2 and 1
        // lines give 3 rows; an empty array still opens the result screen with an empty list.
        for (int i = 0; i < sparseArray.size(); i++) {
            for (Text.Line line : sparseArray.valueAt(i).getLines()) {
                ocrList.add(line.getText());
            }
        }
        Bundle ocrData = new Bundle();
        // The receiver must first read the Bundle extra "ocrData" and then the list "ocrList"
        // inside it.
        ocrData.putStringArrayList("ocrList", ocrList);
        Intent intent = new Intent(this, WallOcrResultActivity.class);
        intent.putExtra("ocrData", ocrData);
        startActivity(intent);
    }
}
