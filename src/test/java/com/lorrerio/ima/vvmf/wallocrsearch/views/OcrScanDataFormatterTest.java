/*
 * Checks with plain JUnit how the OCR formatter splits one scanned line into words and picks name
 * parts from those words by position.
 */
package com.lorrerio.ima.vvmf.wallocrsearch.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OcrScanDataFormatterTest {

    @Test
    public void splitsOnWhitespaceAndStripsPunctuation() {
        // Runs of whitespace and tabs split words, and punctuation is dropped. A token made only
        // of punctuation, like the trailing dash, stays as an empty string.
        assertArrayEquals(new String[]{"JOHN", "A", "SMITH", ""},
                OcrScanDataFormatter.getStringData("JOHN  A.\tSMITH, -"));
    }

    @Test
    public void namePartsByPosition() {
        String[] three = OcrScanDataFormatter.getStringData("JOHN ALLEN SMITH JR");
        assertEquals("JOHN", OcrScanDataFormatter.getFirstName(three));
        assertEquals("ALLEN", OcrScanDataFormatter.getMiddleName(three));
        // Every word after the middle name goes into the last name, each followed by a space.
        // findNameGetLastName gives only the final word.
        assertEquals("SMITH JR ", OcrScanDataFormatter.getLastName(three));
        assertEquals("JR", OcrScanDataFormatter.findNameGetLastName(three));
        assertEquals("JOHN ALLEN SMITH JR ", OcrScanDataFormatter.getFullName(three));
    }

    @Test
    public void aSingleWordIsOnlyAFirstName() {
        String[] one = OcrScanDataFormatter.getStringData("SMITH");
        assertEquals("SMITH", OcrScanDataFormatter.getFirstName(one));
        assertEquals("", OcrScanDataFormatter.findNameGetLastName(one));
        // With one word, the middle name is a single space and the last name is empty.
        assertEquals(" ", OcrScanDataFormatter.getMiddleName(one));
        assertEquals("", OcrScanDataFormatter.getLastName(one));
    }
}
