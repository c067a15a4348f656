package com.lorrerio.ima.vvmf.data.model;

/**
 * One label/value row of the wall details list. Not stored in the database.
 */
public class WallDetailsData {

    private final String label;
    private final String value;

    public WallDetailsData(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
