package com.lorrerio.artificialrecognition.util;

/**
 * A location as latitude (x) and longitude (y).
 */
public class Point {

    public final double x;

    public final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
