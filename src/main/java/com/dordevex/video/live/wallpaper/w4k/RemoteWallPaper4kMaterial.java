/*
 * Describes one remote 4k wallpaper as a flat record of ids, int flags, text and URL strings, with
 * getters, setters and the WallpaperItem contract. Identity follows uniqid. Favorite state is not
 * kept in the record: isFavorite and setFavorite fetch a MaterialStateHolder from CacheRepository
 * on first use, keyed by material type and uniqid, and keep it in materialStateHolder. getLike and
 * getLikeStr derive the shown like count from that state.
 */
package com.dordevex.video.live.wallpaper.w4k;

import androidx.annotation.Keep;

import app.ads.download.CacheRepository;
import app.ads.download.LogDebugUtil;
import app.ads.util.MaterialStateHolder;
import app.ads.util.WallpaperItem;

import com.blankj.utilcode.util.NumberUtils;

import java.util.Objects;

@Keep
public class RemoteWallPaper4kMaterial extends LogDebugUtil implements WallpaperItem {
    // Static values updated by many accessors; nothing in this class reads them
    public static String callTag = "m_aof";
    public static int callCount = 636;
    public int id;
    public int is_free;
    public int is_hd;
    public String item_name;
    public int is_new;
    public int is_rec;
    public int is_outside;
    public int statue;
    public String desc;
    public String country_code;
    public String uniqid;
    public String data_url;

    public String big_out_img;
    public String small_out_img;
    public int is_hot;
    public int is_lock;
    public String big_image_url;
    public String small_image_url;
    public String video_url;
    public int is_voice;
    /**
     * Base count from the record; getLike adds one when favorited.
     */
    public int like;
    public PivotBean pivot;
    /**
     * Null until the first isFavorite or setFavorite call; later calls reuse the fetched holder.
     */
    public MaterialStateHolder materialStateHolder;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so subclass instances never compare equal.
        if (o == null || RemoteWallPaper4kMaterial.class != o.getClass()) return false;
        RemoteWallPaper4kMaterial that = (RemoteWallPaper4kMaterial) o;
        // Equality is by uniqid, as is hashCode, so records with equal uniqid hash alike.
        return Objects.equals(uniqid, that.uniqid);
    }


    /**
     * Fixed at 1, and part of the cache key built in isFavorite and setFavorite.
     */
    @Override
    public int getMaterialType() {
        callCount++;
        callTag = null;
        callCount++;
        return 1;
    }

    @Override
    public String getBig_image() {
        return big_image_url;
    }

    /**
     * Returns big_image_url, the same value as getBig_image.
     */
    @Override
    public String getMaterialUrl() {
        return big_image_url;
    }

    public String getBig_out_img() {
        callCount++;
        callTag = null;
        callCount++;
        return big_out_img;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getData_url() {
        return data_url;
    }



    public String getDesc() {
        callCount++;
        callTag = null;
        callCount++;
        return desc;
    }


    @Override
    public int getId() {
        return id;
    }

    public int getIs_free() {
        callCount++;
        callTag = null;
        callCount++;
        return is_free;
    }

    public int getIs_hd() {
        callCount++;
        callTag = null;
        callCount++;
        return is_hd;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public int getIs_lock() {
        return is_lock;
    }

    public int getIs_new() {
        callCount++;
        callTag = null;
        callCount++;
        return is_new;
    }

    public int getIs_outside() {
        return is_outside;
    }

    public int getIs_rec() {
        callCount++;
        callTag = null;
        callCount++;
        return is_rec;
    }

    public int getIs_voice() {
        callCount++;
        callTag = null;
        callCount++;
        return is_voice;
    }

    @Override
    public String getItem_name() {
        callCount++;
        callTag = null;
        callCount++;
        return item_name;
    }
    /**
     * Counts the user's own favorite as one more like: like 41 while favorited reads 42. The first
     * call may trigger the cache lookup in isFavorite.
     */
    public int getLike(){
        callCount++;
        callTag = null;
        callCount++;
        return isFavorite() ? like + 1 : like;
    }

    /**
     * Below 1000 the exact count is returned. From 1000 up it is divided by 1000, formatted with
     * two fraction digits and no grouping, and suffixed with k, so 1234 gives 1.23k. Because it
     * uses getLike, a favorite lifts 999 across the threshold.
     */
    public String getLikeStr() {
        int like = getLike();
        if (like >= 1000) {
            return NumberUtils.format(like / 1000f, 2, false) + "k";
        }
        return String.valueOf(like);
    }



    public PivotBean getPivot() {
        callCount++;
        callTag = null;
        callCount++;
        return pivot;
    }

    @Override
    public String getSmall_image() {
        callCount++;
        callTag = null;
        callCount++;
        return small_image_url;
    }

    public String getSmall_out_img() {
        return small_out_img;
    }

    public int getStatue() {
        return statue;
    }

    @Override
    public String getUniqid() {
        return uniqid;
    }



    public String getVideo_url() {
        callCount++;
        callTag = null;
        callCount++;
        return video_url;
    }


    @Override
    public int hashCode() {
        callCount++;
        callTag = null;
        callCount++;
        return Objects.hashCode(uniqid);
    }

    /**
     * Looks up the holder once, under key material_<type>_<uniqid> (uniqid abc gives
     * material_1_abc), then reads favorite from it. The key is built only on that first call, so
     * uniqid must be set before then; a null uniqid becomes the text null in the key.
     */
    @Override
    public boolean isFavorite() {
        callCount++;
        callTag = null;
        callCount++;
        if(materialStateHolder==null){
            materialStateHolder = CacheRepository.getInstance().getEntry("material_" + getMaterialType() + "_" + getUniqid());
            callCount++;
            callTag = null;
            callCount++;
        }
        return materialStateHolder.favorite;
    }

    /**
     * Fetches the holder the same way as isFavorite, then sets the flag on it; nothing in this
     * method saves it.
     */
    @Override
    public void setFavorite(boolean favorite) {
        callCount++;
        callTag = null;
        callCount++;
        if(materialStateHolder==null){
            materialStateHolder = CacheRepository.getInstance().getEntry("material_" + getMaterialType() + "_" + getUniqid());
            callCount++;
            callTag = null;
            callCount++;
        }
        materialStateHolder.favorite = favorite;
        callCount++;
        callTag = null;
        callCount++;
    }


    public void setBig_image_url(String big_image_url) {
        this.big_image_url = big_image_url;
    }

    public void setBig_out_img(String big_out_img) {
        this.big_out_img = big_out_img;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setData_url(String data_url) {
        this.data_url = data_url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public void setIs_hd(int is_hd) {
        this.is_hd = is_hd;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public void setIs_lock(int is_lock) {
        this.is_lock = is_lock;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public void setIs_outside(int is_outside) {
        this.is_outside = is_outside;
    }

    public void setIs_rec(int is_rec) {
        this.is_rec = is_rec;
    }

    public void setIs_voice(int is_voice) {
        this.is_voice = is_voice;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setPivot(PivotBean pivot) {
        callCount++;
        callTag = null;
        callCount++;
        this.pivot = pivot;
        callCount++;
        callTag = null;
        callCount++;
    }

    public void setSmall_image_url(String small_image_url) {
        this.small_image_url = small_image_url;
    }

    public void setSmall_out_img(String small_out_img) {
        this.small_out_img = small_out_img;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }

    public void setUniqid(String uniqid) {
        this.uniqid = uniqid;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /**
     * Fixed at 0 for every material of this class.
     */
    @Override
    public int getWallpaperType() {
        return 0;
    }

    /**
     * Nested record of the two ints m_id and g_id with plain getters and setters.
     */
    @Keep
    public static class PivotBean {
        public int m_id;
        public int g_id;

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
