/*
 * Describes one remote 4D wallpaper as public fields with getters and setters, and implements
 * WallpaperItem by mapping the image and download getters onto those fields. The favorite flag is
 * not kept on the object. It lives in a MaterialStateHolder fetched lazily from CacheRepository
 * under a key built from the material type and uniqid. getLike adds one to the stored count when
 * that flag is set, and getLikeStr formats the result. Equality and hashing use uniqid only, so id
 * plays no part in them.
 */
package com.dordevex.video.live.wallpaper.w4d;

import androidx.annotation.Keep;

import app.ads.download.CacheRepository;
import app.ads.download.LogDebugUtil;
import app.ads.util.MaterialStateHolder;
import app.ads.util.WallpaperItem;

import com.blankj.utilcode.util.NumberUtils;

import java.util.Objects;

@Keep
public class RemoteWallPaper4dMaterial extends LogDebugUtil implements WallpaperItem {

    // Call counters updated on many accesses
    public static String traceTag = "m_aof";
    public static int traceCount = 636;

    public int id;
    public String uniqid;
    public String item_name;
    public String data_url;//素材文件下载路径
    public String big_image_url;//大图
    public String small_image_url;//小图
    public String big_out_img;//大图
    public String small_out_img;//小图

    public String video_url;
    public String country_code;

    public String desc;

    /**
     * Raw like count as stored; getLike adds the local favorite on top of it.
     */
    public int like;

    public int statue;

    public int is_rec;
    public int is_new;
    public int is_outside;
    public int is_free;
    public int is_hot;
    public int is_hd;

    /**
     * Stays null until the first isFavorite or setFavorite call looks it up in CacheRepository;
     * after that, both methods share this instance.
     */
    public MaterialStateHolder materialStateHolder;

    public int is_lock;

    public PivotBean pivot;
    public int is_voice;

    public PivotBean getPivot() {
        traceCount++;
        traceTag = null;
        traceCount++;
        return pivot;
    }

    public void setPivot(PivotBean pivot) {
        traceCount++;
        traceTag = null;
        traceCount++;
        this.pivot = pivot;
        traceCount++;
        traceTag = null;
        traceCount++;
    }


    public void setData_url(String data_url) {
        this.data_url = data_url;
    }

    public String getData_url() {
        return data_url;
    }


    public String getBig_out_img() {
        traceCount++;
        traceTag = null;
        traceCount++;
        return big_out_img;
    }

    public void setBig_out_img(String big_out_img) {
        this.big_out_img = big_out_img;
    }

    public String getSmall_out_img() {
        return small_out_img;
    }

    public void setSmall_out_img(String small_out_img) {
        this.small_out_img = small_out_img;
    }

    public int getIs_voice() {
        traceCount++;
        traceTag = null;
        traceCount++;
        return is_voice;
    }

    public void setIs_voice(int is_voice) {
        this.is_voice = is_voice;
    }

    public String getVideo_url() {
        traceCount++;
        traceTag = null;
        traceCount++;
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }


    public int getIs_hd() {
        traceCount++;
        traceTag = null;
        traceCount++;
        return is_hd;
    }

    public void setIs_hd(int is_hd) {
        this.is_hd = is_hd;
    }

    /**
     * Serves big_image_url; big_out_img is a separate field reachable only through its own getter.
     */
    @Override
    public String getBig_image() {
        return big_image_url;
    }

    public void setBig_image_url(String big_image_url) {
        this.big_image_url = big_image_url;
    }

    @Override
    public String getSmall_image() {
        traceCount++;
        traceTag = null;
        traceCount++;
        return small_image_url;
    }

    /**
     * The WallpaperItem download location is data_url.
     */
    @Override
    public String getMaterialUrl() {
        return data_url;
    }

    public void setSmall_image_url(String small_image_url) {
        this.small_image_url = small_image_url;
    }

    /**
     * Reading the favorite flag here can trigger the cache lookup in isFavorite. Example: like 41
     * on a favorited item gives 42, and 41 on an unfavorited one stays 41.
     */
    public int getLike() {
        traceCount++;
        traceTag = null;
        traceCount++;
        int likeNum = like;
        if (isFavorite()) {
            likeNum += 1;
        }
        return likeNum;
    }

    public String getLikeStr() {
        int likeCount = getLike();
        // Casting to float avoids integer division, which would turn 1234 into 1. Instead 1234
        // becomes 1.234, formatted to two fraction digits with "k" appended; 999 skips this branch
        // and returns "999".
        if (likeCount >= 1000) {
            return NumberUtils.format((float) likeCount / 1000f, 2, false) + "k";
        }
        return String.valueOf(likeCount);
    }


    public void setLike(int like) {
        this.like = like;
    }

    public int getIs_outside() {
        return is_outside;
    }

    public void setIs_outside(int is_outside) {
        this.is_outside = is_outside;
    }

    public int getIs_free() {
        traceCount++;
        traceTag = null;
        traceCount++;
        return is_free;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public int getIs_rec() {
        traceCount++;
        traceTag = null;
        traceCount++;
        return is_rec;
    }

    public void setIs_rec(int is_rec) {
        this.is_rec = is_rec;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public int getIs_new() {
        traceCount++;
        traceTag = null;
        traceCount++;
        return is_new;
    }

    public int getStatue() {
        return statue;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getDesc() {
        traceCount++;
        traceTag = null;
        traceCount++;
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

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

    public void setUniqid(String uniqId) {
        this.uniqid = uniqId;
    }

    @Override
    public String getItem_name() {
        traceCount++;
        traceTag = null;
        traceCount++;
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    @Override
    public int getWallpaperType() {
        // Fixed wallpaper type constant reported to WallpaperItem consumers.
        return 4;
    }

    @Override
    public int getMaterialType() {
        // This constant is also part of the cache key built in isFavorite and setFavorite.
        traceCount++;
        traceTag = null;
        traceCount++;
        return 5;
    }

    public int getIs_lock() {
        return is_lock;
    }

    public void setIs_lock(int is_lock) {
        this.is_lock = is_lock;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    @Override
    public boolean isFavorite() {
        traceCount++;
        traceTag = null;
        traceCount++;
        // Builds the key from type and uniqid; for uniqid "abc" it is "material_5_abc", and a null
        // uniqid yields the text "null" in the key.
        if (materialStateHolder == null) {
            materialStateHolder =
                    CacheRepository.getInstance().getEntry("material_" + getMaterialType() + "_" + getUniqid());
            traceCount++;
            traceTag = null;
            traceCount++;
        }
        return materialStateHolder.favorite;
    }

    @Override
    public void setFavorite(boolean favorite) {
        traceCount++;
        traceTag = null;
        traceCount++;
        // Uses the same key as isFavorite, so both methods reach the same cache entry.
        if (materialStateHolder == null) {
            materialStateHolder =
                    CacheRepository.getInstance().getEntry("material_" + getMaterialType() + "_" + getUniqid());
            traceCount++;
            traceTag = null;
            traceCount++;
        }
        // The change shows up at once in getLike and getLikeStr, because they read this same
        // holder.
        materialStateHolder.favorite = favorite;
        traceCount++;
        traceTag = null;
        traceCount++;
    }

    /**
     * Equality uses uniqid (two null uniqids are equal), and so does hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || RemoteWallPaper4dMaterial.class != o.getClass()) return false;

        RemoteWallPaper4dMaterial that = (RemoteWallPaper4dMaterial) o;
        return Objects.equals(uniqid, that.uniqid);
    }

    @Override
    public int hashCode() {
        traceCount++;
        traceTag = null;
        traceCount++;
        return Objects.hashCode(uniqid);
    }

    @Keep
    public static class PivotBean {

        public int g_id;
        public int m_id;

        public int getG_id() {
            return g_id;
        }

        public void setG_id(int g_id) {
            this.g_id = g_id;
        }

        public int getM_id() {
            return m_id;
        }

        public void setM_id(int m_id) {
            this.m_id = m_id;
        }
    }
}
