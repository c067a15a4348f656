package com.lorrerio.artificialrecognition.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A closed region of latitude/longitude vertices that tells whether a point lies inside it.
 */
public class Polygon {

    private final List<Point> vertices;

    private Polygon(List<Point> vertices) {
        this.vertices = vertices;
    }

    public static Builder Builder() {
        return new Builder();
    }

    /**
     * Ray casting: a ray from the point crosses the edges an odd number of times when the point is
     * inside.
     */
    public boolean contains(Point point) {
        boolean inside = false;
        for (int i = 0, j = vertices.size() - 1; i < vertices.size(); j = i++) {
            Point a = vertices.get(i);
            Point b = vertices.get(j);
            if ((a.y > point.y) != (b.y > point.y)
                    && point.x < (b.x - a.x) * (point.y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }

    public static class Builder {

        private final List<Point> vertices = new ArrayList<>();

        public Builder addVertex(Point point) {
            vertices.add(point);
            return this;
        }

        /**
         * A region needs at least three vertices.
         */
        public Polygon build() {
            if (vertices.size() < 3) {
                throw new RuntimeException("Polygon must have at least 3 vertices");
            }
            return new Polygon(new ArrayList<>(vertices));
        }
    }
}
