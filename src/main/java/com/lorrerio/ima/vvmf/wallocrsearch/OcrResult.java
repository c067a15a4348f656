/*
 * Callback handing over ML Kit text blocks in an int-keyed SparseArray.
 */
package com.lorrerio.ima.vvmf.wallocrsearch;

import android.util.SparseArray;

import com.google.mlkit.vision.text.Text;

public interface OcrResult {
    void getSparseArray(SparseArray<Text.TextBlock> sparseArray);
}
