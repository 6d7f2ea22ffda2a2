/*
 * Holds a mutable set of settings: a JSON file name, eight numbered image file names, one integer
 * range, and for each number 1 to 8 a pair of floats and a pair of booleans for x and y.
 * createDefault builds a fully populated instance, and plain getters and setters read and write
 * the public fields with no checks. No state is shared between instances other than the static
 * name constants, and no call order is required.
 */
package com.dordevex.video.live.wallpaper.w4d.service;

import androidx.annotation.Keep;

/**
 * Keep tells Android code shrinking not to remove or rename this class, so its field and accessor
 * names stay as written in the built app.
 */
@Keep
public class Wall4dConfig {
    public static final String jsonConfig = "config.json";
    /**
     * Only the first image name uses the .jpg extension; names 2 to 8 all use .png.
     */
    public static final String l1Name = "1.jpg";
    public static final String l2Name = "2.png";
    public static final String l3Name = "3.png";
    public static final String l4Name = "4.png";
    public static final String l5Name = "5.png";
    public static final String l6Name = "6.png";
    public static final String l7Name = "7.png";
    public static final String l8Name = "8.png";
    /**
     * The fields are public, so any caller can change them directly, including those that have no
     * setter below.
     */
    public int range;
    /**
     * The float and boolean fields hold the Java defaults, 0 and false, until createDefault or a
     * caller assigns them.
     */
    public float x1s;
    public float x2s;
    public float x3s;
    public float x4s;
    public float x5s;
    public float x6s;
    public float x7s;
    public float x8s;
    public float y1s;
    public float y2s;
    public float y3s;
    public float y4s;
    public float y5s;
    public float y6s;
    public float y7s;
    public float y8s;
    public boolean x1r;
    public boolean x2r;
    public boolean x3r;
    public boolean x4r;
    public boolean x5r;
    public boolean x6r;
    public boolean x7r;
    public boolean x8r;
    public boolean y1r;
    public boolean y2r;
    public boolean y3r;
    public boolean y4r;
    public boolean y5r;
    public boolean y6r;
    public boolean y7r;
    public boolean y8r;

    /**
     * Returns a new instance each call, so callers can change the result without affecting later
     * defaults.
     */
    public static Wall4dConfig createDefault() {
        Wall4dConfig config = new Wall4dConfig();

        // Range starts at 20.
        config.range = 20;
        // All sixteen booleans are set to false, the same value Java would have given them anyway.
        config.x1r = false;
        config.y1r = false;
        // For each number, x and y get the same value, and that value drops by 0.5 per step: 5 for
        // 1, 3.5 for 4, and 1.5 for 8.
        config.x1s = 5f;
        config.y1s = 5f;
        config.x2r = false;
        config.y2r = false;
        config.x2s = 4.5f;
        config.y2s = 4.5f;
        config.x3r = false;
        config.y3r = false;
        config.x3s = 4f;
        config.y3s = 4f;
        config.x4r = false;
        config.y4r = false;
        config.x4s = 3.5f;
        config.y4s = 3.5f;
        config.x5r = false;
        config.y5r = false;
        config.x5s = 3f;
        config.y5s = 3f;
        config.x6r = false;
        config.y6r = false;
        config.x6s = 2.5f;
        config.y6s = 2.5f;
        config.x7r = false;
        config.y7r = false;
        config.x7s = 2f;
        config.y7s = 2f;
        config.x8r = false;
        config.y8r = false;
        config.x8s = 1.5f;
        config.y8s = 1.5f;

        return config;
    }

    /**
     * Each getter returns its field unchanged, with no copying or range check.
     */
    public int getRange() {
        return range;
    }

    public float getX1s() {
        return x1s;
    }

    public float getX2s() {
        return x2s;
    }

    public float getX3s() {
        return x3s;
    }

    public float getX4s() {
        return x4s;
    }

    public float getX5s() {
        return x5s;
    }

    public float getX6s() {
        return x6s;
    }

    public float getX7s() {
        return x7s;
    }

    public float getX8s() {
        return x8s;
    }

    public float getY1s() {
        return y1s;
    }

    public float getY2s() {
        return y2s;
    }

    public float getY3s() {
        return y3s;
    }

    public float getY4s() {
        return y4s;
    }

    public float getY5s() {
        return y5s;
    }

    public float getY6s() {
        return y6s;
    }

    public float getY7s() {
        return y7s;
    }

    public float getY8s() {
        return y8s;
    }

    /**
     * Boolean getters use the is prefix, the form expected by bean-style accessors.
     */
    public boolean isX1r() {
        return x1r;
    }

    public boolean isX2r() {
        return x2r;
    }

    public boolean isX3r() {
        return x3r;
    }

    public boolean isX4r() {
        return x4r;
    }

    public boolean isX5r() {
        return x5r;
    }

    public boolean isX6r() {
        return x6r;
    }

    public boolean isX7r() {
        return x7r;
    }

    public boolean isX8r() {
        return x8r;
    }

    public boolean isY1r() {
        return y1r;
    }

    public boolean isY2r() {
        return y2r;
    }

    public boolean isY3r() {
        return y3r;
    }

    public boolean isY4r() {
        return y4r;
    }

    public boolean isY5r() {
        return y5r;
    }

    public boolean isY6r() {
        return y6r;
    }

    public boolean isY7r() {
        return y7r;
    }

    public boolean isY8r() {
        return y8r;
    }

    /**
     * Setters exist only for numbers 4 to 8 on both axes; range and numbers 1 to 3 can only be
     * changed through the public fields.
     */
    public void setX4r(boolean x4r) {
        this.x4r = x4r;
    }

    public void setX4s(float x4s) {
        this.x4s = x4s;
    }

    public void setX5r(boolean x5r) {
        this.x5r = x5r;
    }

    public void setX5s(float x5s) {
        this.x5s = x5s;
    }

    public void setX6r(boolean x6r) {
        this.x6r = x6r;
    }

    public void setX6s(float x6s) {
        this.x6s = x6s;
    }

    public void setX7r(boolean x7r) {
        this.x7r = x7r;
    }

    public void setX7s(float x7s) {
        this.x7s = x7s;
    }

    public void setX8r(boolean x8r) {
        this.x8r = x8r;
    }

    public void setX8s(float x8s) {
        this.x8s = x8s;
    }

    public void setY4r(boolean y4r) {
        this.y4r = y4r;
    }

    public void setY4s(float y4s) {
        this.y4s = y4s;
    }

    public void setY5r(boolean y5r) {
        this.y5r = y5r;
    }

    public void setY5s(float y5s) {
        this.y5s = y5s;
    }

    public void setY6r(boolean y6r) {
        this.y6r = y6r;
    }

    public void setY6s(float y6s) {
        this.y6s = y6s;
    }

    public void setY7r(boolean y7r) {
        this.y7r = y7r;
    }

    public void setY7s(float y7s) {
        this.y7s = y7s;
    }

    public void setY8r(boolean y8r) {
        this.y8r = y8r;
    }

    /**
     * Like every setter here, this accepts any float, including negative values, zero or NaN,
     * without validation.
     */
    public void setY8s(float y8s) {
        this.y8s = y8s;
    }
}
