/*
 * Holds one integer and eight numbered pairs of a float and a boolean on each of two axes, x and
 * y, plus the names of a JSON file and eight numbered image files. createDefault fills every field
 * with a fixed preset, the getters read each value, and the setters change only pairs four through
 * eight. Pairs one to three can still be written through their public fields. The class keeps no
 * other state and checks nothing, so any float, including zero or a negative value, is stored as
 * given.
 */
package com.dordevex.video.live.wallpaper.w_live.service;

import androidx.annotation.Keep;

/**
 * The androidx Keep annotation stops code shrinking from removing or renaming this class, so its
 * public field and member names stay as written in release builds.
 */
@Keep
public class WallLiveConfig {
     /**
      * The image names are numbered 1 to 8; only the first uses the jpg extension, and the other
      * seven use png.
      */
     public static final String jsonConfig = "config.json";
     public static final String l1Name = "1.jpg";
    public static final String l2Name = "2.png";
    public static final String l3Name = "3.png";
    public static final String l4Name = "4.png";
    public static final String l5Name = "5.png";
    public static final String l6Name = "6.png";
    public static final String l7Name = "7.png";
    public static final String l8Name = "8.png";

    /**
     * A plain new instance leaves range at 0, every float at 0f and every boolean false; only
     * createDefault gives the preset values below.
     */
    public int range;
    public float x1s;
    public boolean x1r;
    public float x2s;
    public boolean x2r;
    public float x3s;
    public boolean x3r;
    public float x4s;
    public boolean x4r;
    public float x5s;
    public boolean x5r;
    public float x6s;
    public boolean x6r;
    public float x7s;
    public boolean x7r;
    public float x8s;
    public boolean x8r;
    public float y1s;
    public boolean y1r;
    public float y2s;
    public boolean y2r;
    public float y3s;
    public boolean y3r;
    public float y4s;
    public boolean y4r;
    public float y5s;
    public boolean y5r;
    public float y6s;
    public boolean y6r;
    public float y7s;
    public boolean y7r;
    public float y8s;
    public boolean y8r;

    /**
     * Builds a fresh instance on each call, so a caller may change the result without affecting
     * later defaults. In each pair the x and y floats are equal and drop by 0.5 per index,
     * following 5.5 minus 0.5 times the index: pair 1 gets 5f, pair 4 gets 5.5 - 2 = 3.5f, and
     * pair 8 gets 1.5f.
     */
    public static WallLiveConfig createDefault() {
        WallLiveConfig config = new WallLiveConfig();
        config.range = 20;
        // A new object already has every boolean false, so these assignments leave the values
        // unchanged but list each preset in one place.
        config.x1r = false;
        config.y1r = false;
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
     * Setters exist only for indices 4 to 8 on both axes. There is none for range or for indices 1
     * to 3, which change only by assigning the public field.
     */
    public void setX4r(boolean x4Random) {
        this.x4r = x4Random;
    }

    public void setX4s(float x4s) {
        this.x4s = x4s;
    }

    public void setX5r(boolean x5Random) {
        this.x5r = x5Random;
    }

    public void setX5s(float x5s) {
        this.x5s = x5s;
    }

    public void setX6r(boolean x6Random) {
        this.x6r = x6Random;
    }

    public void setX6s(float x6s) {
        this.x6s = x6s;
    }

    public void setX7r(boolean x7Random) {
        this.x7r = x7Random;
    }

    public void setX7s(float x7s) {
        this.x7s = x7s;
    }

    public void setX8r(boolean x8Random) {
        this.x8r = x8Random;
    }

    public void setX8s(float x8s) {
        this.x8s = x8s;
    }

    public void setY4r(boolean y4Random) {
        this.y4r = y4Random;
    }

    public void setY4s(float y4s) {
        this.y4s = y4s;
    }

    public void setY5r(boolean y5Random) {
        this.y5r = y5Random;
    }

    public void setY5s(float y5s) {
        this.y5s = y5s;
    }

    public void setY6r(boolean y6Random) {
        this.y6r = y6Random;
    }

    public void setY6s(float y6s) {
        this.y6s = y6s;
    }

    public void setY7r(boolean y7Random) {
        this.y7r = y7Random;
    }

    public void setY7s(float y7s) {
        this.y7s = y7s;
    }

    public void setY8r(boolean y8Random) {
        this.y8r = y8Random;
    }

    public void setY8s(float y8s) {
        this.y8s = y8s;
    }
}
