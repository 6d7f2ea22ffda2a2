/*
 * Holds one remote clock wallpaper entry and exposes it through WallpaperItem by mapping its own
 * fields onto the interface: name as the item name, clock_img as the small image, clock_image as
 * the big image and clock_data as the material URL. The detail screen compares that URL with
 * downloader callbacks to pick out this item's download. Interface members with no backing field
 * return fixed values.
 */
package com.dordevex.video.live.wallpaper.w_clock;

import androidx.annotation.Keep;

import app.ads.util.WallpaperItem;

/**
 * Keep stops code shrinkers from removing or renaming this class and its members, so any mapping
 * by field name still finds them.
 */
@Keep
public class RemoteClockWallPaperMaterial implements WallpaperItem {
    public int id;
    public String uniqid;
    public int type;
    public String name;
    public String clock_img;
    public String clock_data;
    public String desc;
    public int sort_num;
    public long data_size;
    public int like;
    public int statue;
    public String clock_image;
    public String clock_4data;

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getUniqid() {
        return uniqid;
    }

    public void setUniqid(String uniqid) {
        this.uniqid = uniqid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getItem_name() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClock_img() {
        return clock_img;
    }

    @Override
    public String getSmall_image() {
        return clock_img;
    }

    public void setClock_img(String clock_img) {
        this.clock_img = clock_img;
    }

    public String getClock_data() {
        return clock_data;
    }

    /**
     * The detail screen matches this value against the url of each progress, completion and
     * failure callback, so it must equal the URL the download was started with.
     */
    @Override
    public String getMaterialUrl() {
        return clock_data;
    }

    public void setClock_data(String clock_data) {
        this.clock_data = clock_data;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getSort_num() {
        return sort_num;
    }

    public void setSort_num(int sort_num) {
        this.sort_num = sort_num;
    }

    public long getData_size() {
        return data_size;
    }

    public void setData_size(long data_size) {
        this.data_size = data_size;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getStatue() {
        return statue;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }

    public String getClock_image() {
        return clock_image;
    }

    @Override
    public String getBig_image() {
        return clock_image;
    }

    public void setClock_image(String clock_image) {
        this.clock_image = clock_image;
    }

    public String getClock_4data() {
        return clock_4data;
    }

    public void setClock_4data(String clock_4data) {
        this.clock_4data = clock_4data;
    }

    /**
     * Fixed at 5 whatever the stored type field holds. This value is copied into
     * WallpaperConfig.type when the item is applied, and it keeps the chooser's mode checkbox
     * hidden.
     */
    @Override
    public int getWallpaperType() {
        return 5;
    }

    @Override
    public boolean isFavorite() {
        return false;
    }

    /**
     * Favorite state is not kept: isFavorite always returns false, and this setter ignores its
     * argument.
     */
    @Override
    public void setFavorite(boolean favorite) {

    }

    /**
     * Fixed value with no backing field, so these items are never marked as new.
     */
    public int getIs_new() {
        return 0;
    }

    /**
     * Always an empty label, whatever the like count holds.
     */
    public String getLikeStr() {
        return "";
    }

    /**
     * Fixed at 0 for every clock item, independent of the type and statue fields.
     */
    @Override
    public int getMaterialType() {
        return 0;
    }
}
