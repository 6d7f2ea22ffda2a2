/*
 * Models one live wallpaper as a flat set of public fields with accessors, plus a favorite flag
 * kept outside the object in a MaterialStateHolder. The holder is looked up from CacheRepository
 * under the key "material_" + getMaterialType() + "_" + uniqid. That lookup happens on the first
 * isFavorite or setFavorite call, and the result is kept in materialStateHolder. getLike reads
 * isFavorite to add the user's own like to the stored count, and getLikeStr formats that adjusted
 * value. The WallpaperItem methods map the generic accessors onto these fields, with data_url as
 * the material URL.
 */
package com.dordevex.video.live.wallpaper.w_live;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.NumberUtils;
import app.ads.download.CacheRepository;
import app.ads.download.LogDebugUtil;
import app.ads.util.MaterialStateHolder;
import app.ads.util.WallpaperItem;

import java.util.Objects;

/**
 * Live wallpaper item; equality and hashCode use uniqid, and favorite state is loaded
 * lazily from CacheRepository.
 */
@Keep
public class RemoteWallPaperLiveMaterial extends LogDebugUtil implements WallpaperItem {

    // Static counters touched by many accessors; never read in this class.
    public static String statTag = "m_aof";
    public static int statCounter = 636;

    public int id;
    public String uniqid, item_name, desc, video_url, big_image, small_image, big_out_img, small_out_img;
    public int is_lock, is_new, is_hot, like, is_free, is_hd, is_rec, is_outside, statue, is_voice;
    public String data_url;
    public String country_code;
    public PivotBean pivot;

    /**
     * Null until the first favorite access and reused afterwards, so changing uniqid later does
     * not switch which cache entry this item reads or writes.
     */
    public MaterialStateHolder materialStateHolder;

    public int getId() {
        return id;
    }

    public String getItem_name() {
        statCounter += 2;
        statTag = null;
        return item_name;
    }

    public String getUniqid() {
        return uniqid;
    }

    public String getDesc() {
        statCounter += 2;
        statTag = null;
        return desc;
    }

    public String getVideo_url() {
        statCounter += 2;
        statTag = null;
        return video_url;
    }

    public String getBig_image() {
        return big_image;
    }

    public String getSmall_image() {
        statCounter += 2;
        statTag = null;
        return small_image;
    }

    public String getBig_out_img() {
        statCounter += 2;
        statTag = null;
        return big_out_img;
    }

    public String getSmall_out_img() {
        return small_out_img;
    }

    public int getIs_lock() {
        return is_lock;
    }

    public int getIs_new() {
        statCounter += 2;
        statTag = null;
        return is_new;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public int getLike() {
        statCounter += 2;
        statTag = null;
        // Adds one while favorited, for example stored like 41 becomes 42; the first call triggers
        // the cache lookup through isFavorite.
        return isFavorite() ? like + 1 : like;
    }

    /**
     * Counts of 1000 and above are shown in thousands with two decimals, for example 1234 becomes
     * "1.23k" (given NumberUtils's rounding); lower counts are printed as they are.
     */
    public String getLikeStr() {
        // Uses the adjusted count, so a stored 999 on a favorited item crosses the threshold and
        // is shown in thousands as 1000.
        int like = getLike();
        return like >= 1000 ? NumberUtils.format(like / 1000.0F, 2, false) + "k" : String.valueOf(like);
    }

    public int getIs_free() {
        statCounter += 2;
        statTag = null;
        return is_free;
    }

    public int getIs_hd() {
        statCounter += 2;
        statTag = null;
        return is_hd;
    }

    public int getIs_rec() {
        statCounter += 2;
        statTag = null;
        return is_rec;
    }

    public int getIs_outside() {
        return is_outside;
    }

    public int getStatue() {
        return statue;
    }

    public int getIs_voice() {
        statCounter += 2;
        statTag = null;
        return is_voice;
    }

    public String getData_url() {
        return data_url;
    }

    public String getCountry_code() {
        return country_code;
    }

    public PivotBean getPivot() {
        statCounter += 2;
        statTag = null;
        return pivot;
    }

    @Override
    public int getMaterialType() {
        statCounter += 2;
        statTag = null;
        // This value is part of the cache key built in isFavorite and setFavorite, so changing it
        // would move favorite state to different entries.
        return 2;
    }

    @Override
    public String getMaterialUrl() {
        // The WallpaperItem material URL is data_url, not video_url.
        return data_url;
    }

    @Override
    public int getWallpaperType() {
        return 1;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setUniqid(String uniqid) {
        this.uniqid = uniqid;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setBig_image(String big_image) {
        this.big_image = big_image;
    }

    public void setSmall_image(String small_image) {
        this.small_image = small_image;
    }

    public void setBig_out_img(String big_out_img) {
        this.big_out_img = big_out_img;
    }

    public void setSmall_out_img(String small_out_img) {
        this.small_out_img = small_out_img;
    }

    public void setIs_lock(int is_lock) {
        this.is_lock = is_lock;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public void setIs_hd(int is_hd) {
        this.is_hd = is_hd;
    }

    public void setIs_rec(int is_rec) {
        this.is_rec = is_rec;
    }

    public void setIs_outside(int is_outside) {
        this.is_outside = is_outside;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }

    public void setIs_voice(int is_voice) {
        this.is_voice = is_voice;
    }

    public void setData_url(String data_url) {
        this.data_url = data_url;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setPivot(PivotBean pivot) {
        statCounter += 2;
        statTag = null;
        this.pivot = pivot;
        statCounter += 2;
        statTag = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || RemoteWallPaperLiveMaterial.class != obj.getClass()) return false;
        RemoteWallPaperLiveMaterial other = (RemoteWallPaperLiveMaterial) obj;
        // Objects.equals treats two null uniqids as equal, so items with no uniqid compare equal
        // to each other.
        return Objects.equals(uniqid, other.uniqid);
    }

    @Override
    public int hashCode() {
        statCounter += 2;
        statTag = null;
        // Objects.hashCode gives 0 for a null uniqid, which stays consistent with equals.
        return Objects.hashCode(uniqid);
    }

    @Override
    public boolean isFavorite() {
        statCounter += 2;
        statTag = null;
        if (materialStateHolder == null) {
            // StringBuilder appends a null uniqid as the text "null", so every item without uniqid
            // shares one entry.
            materialStateHolder = CacheRepository.getInstance().getEntry(new StringBuilder("material_").append(getMaterialType()).append("_").append(getUniqid()).toString());
            statCounter += 2;
            statTag = null;
        }
        return materialStateHolder.favorite;
    }

    @Override
    public void setFavorite(boolean state) {
        statCounter += 2;
        statTag = null;
        if (materialStateHolder == null) {
            // Builds the same key as isFavorite, so both methods share one holder and getLike sees
            // the change at once.
            materialStateHolder = CacheRepository.getInstance().getEntry(new StringBuilder("material_").append(getMaterialType()).append("_").append(getUniqid()).toString());
            statCounter += 2;
            statTag = null;
        }
        // Only the holder's field changes here; whether it is stored anywhere else depends on
        // CacheRepository.
        materialStateHolder.favorite = state;
        statCounter += 2;
        statTag = null;
    }

    @Keep
    public static class PivotBean {
        public int g_id;
        public int m_id;

        public int getG_id() {
            return g_id;
        }

        public int getM_id() {
            return m_id;
        }

        public void setG_id(int g_id) {
            this.g_id = g_id;
        }

        public void setM_id(int m_id) {
            this.m_id = m_id;
        }
    }
}
