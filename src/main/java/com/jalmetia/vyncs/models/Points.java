/*
 * Plain holder pairing a points value, kept as text, with its description; both are fixed at
 * construction.
 */
package com.jalmetia.vyncs.models;

public class Points {

    private String points;
    private String description;

    public Points(String points, String description) {
        this.points = points;
        this.description = description;
    }

    public String getPoints() {
        return points;
    }

    public String getDescription() {
        return description;
    }
}
