/*
 * Holds one wallpaper entry as public fields with setters and getters, and answers the
 * WallpaperItem contract from them: the big image URL doubles as the material URL, the two type
 * methods return fixed values, and the item name falls back to uniqid when empty. Favourite state
 * lives outside the object, because isFavorite and setFavorite lazily fetch a MaterialStateHolder
 * from the CacheRepository singleton under a key built from the material type and uniqid. getLike
 * and getLikeStr add the local favourite to the stored count. equals and hashCode rest on uniqid
 * alone, and many accessors also bump the static counter and clear marker as a side effect.
 */
package com.dordevex.video.live.wallpaper.a.d.b;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.NumberUtils;
import app.ads.download.CacheRepository;
import app.ads.download.LogDebugUtil;
import app.ads.util.MaterialStateHolder;
import app.ads.util.WallpaperItem;

import java.util.Objects;

/**
 * Wallpaper material parsed from a remote listing; equality and hashCode follow uniqid.
 */
@Keep
public class RemoteLiveWallPaperMaterial extends LogDebugUtil implements WallpaperItem{

    // bookkeeping values touched by many accessors
    public static int    counter;
    /**
     * Set in the static block, then reset to null by the first accessor that touches it, while
     * counter starts at 636 and grows by at least two per such call.
     */
    public static String marker;

    public int    id;
    public String item_name;
    public String desc;
    /**
     * Sole identity key: equals, hashCode and the favourite cache key all derive from it, so
     * changing it after the object sits in a hash set or has fetched its state holder leaves those
     * out of step.
     */
    public String uniqid;
    /**
     * Raw count from the listing; getLike adds one on top while the entry is favourited.
     */
    public int    like;
    public String data_url;
    public String small_image_url;
    public String big_image_url;
    public String small_out_img;
    public String big_out_img;
    public String country_code;
    public String video_url;
    public int    statue;
    public int    is_voice;
    public int    is_hd;
    public int    is_hot;
    public int    is_rec;
    public int    is_free;
    public int    is_new;
    public int    is_lock;
    public int    is_outside;

    public PivotBean pivot;
    /**
     * Null until the first isFavorite or setFavorite call fills it, then reused, so the cache key
     * is fixed at that moment.
     */
    public MaterialStateHolder materialStateHolder;

    static {
        // Runs once at class load, before any accessor, giving counter and marker their starting
        // values.
        LogDebugUtil.logInt(5118);
        LogDebugUtil.logFloats(2755.0F, 2665.0F);
        LogDebugUtil.logMixed(1945.0F, 1884, "m_vZkzobWkdobskv702");
        counter = 636;
        marker = "m_aof";
    }

    @Override
    public String getBig_image() {
        return big_image_url;
    }

    @Override
    public String getSmall_image() {
        counter++;
        marker = null;
        counter++;
        return small_image_url;
    }

    @Override
    public int getWallpaperType() {
        // A fixed 0, separate from getMaterialType, which returns 1.
        return 0;
    }

    @Override
    public String getItem_name() {
        // TextUtils.isEmpty treats both null and the empty string as empty, so a blank name yields
        // uniqid, which may itself be null.
        if (TextUtils.isEmpty(item_name)) {
            return uniqid;
        }
        return item_name;
    }

    /**
     * Uses uniqid, as equals does.
     */
    @Override
    public int hashCode() {
        counter++;
        marker = null;
        counter++;
        // Objects.hashCode gives 0 for a null uniqid, consistent with equals treating two null
        // uniqids as equal.
        return Objects.hashCode(uniqid);
    }

    /**
     * Pair of ints from the listing with bean accessors; this class only stores and returns it
     * through getPivot and setPivot.
     */
    @Keep
    public static class PivotBean {

        public int m_id;
        public int g_id;

        public int getM_id() {
            return m_id;
        }

        public void setM_id(int m_id) {
            this.m_id = m_id;
        }

        public int getG_id() {
            return g_id;
        }

        public void setG_id(int g_id) {
            this.g_id = g_id;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // this class even with the same uniqid, which keeps equals symmetric.
        if (o == null || RemoteLiveWallPaperMaterial.class != o.getClass()) return false;

        RemoteLiveWallPaperMaterial material = (RemoteLiveWallPaperMaterial) o;
        // Two null uniqids are equal.
        return Objects.equals(uniqid, material.uniqid);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setUniqid(String uniqid) {
        this.uniqid = uniqid;
    }

    public void setData_url(String data_url) {
        this.data_url = data_url;
    }

    public void setSmall_image_url(String small_image_url) {
        this.small_image_url = small_image_url;
    }

    public void setBig_image_url(String big_image_url) {
        this.big_image_url = big_image_url;
    }

    public void setSmall_out_img(String small_out_img) {
        this.small_out_img = small_out_img;
    }

    public void setBig_out_img(String big_out_img) {
        this.big_out_img = big_out_img;
    }

    public void setIs_outside(int is_outside) {
        this.is_outside = is_outside;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }

    public void setIs_voice(int is_voice) {
        this.is_voice = is_voice;
    }

    public void setIs_hd(int is_hd) {
        this.is_hd = is_hd;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public void setIs_rec(int is_rec) {
        this.is_rec = is_rec;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public void setIs_lock(int is_lock) {
        this.is_lock = is_lock;
    }


    @Override
    public int getId() {
        return id;
    }

    public String getDesc() {
        counter++;
        marker = null;
        counter++;
        return desc;
    }

    @Override
    public String getUniqid() {
        return uniqid;
    }

    public int getLike() {
        counter++;
        marker = null;
        counter++;
        // Example: like 41 with the entry favourited returns 42. Calling isFavorite may trigger
        // the first CacheRepository lookup.
        return isFavorite() ? 1 + like : like;
    }

    public String getLikeStr(){
        int like = getLike();
        // Values from 1000 up are shown in thousands with two fraction digits and no grouping,
        // e.g. 1234 gives 1234/1000f = 1.234, shown as 1.23k; below 1000 the plain number is
        // returned. The favourite bonus is included, so 999 favourited crosses into the k form.
        return like >= 1000 ? NumberUtils.format(like/ 1000f,2,false) + "k" : String.valueOf(like);
    }

    public String getData_url() {
        return data_url;
    }

    public String getSmall_out_img() {
        return small_out_img;
    }

    public String getBig_out_img() {
        counter++;
        marker = null;
        counter++;
        return big_out_img;
    }

    public int getIs_outside() {
        return is_outside;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getVideo_url() {
        counter++;
        marker = null;
        counter++;
        return video_url;
    }

    public int getStatue() {
        return statue;
    }

    public int getIs_voice() {
        counter++;
        marker = null;
        counter++;
        return is_voice;
    }

    public int getIs_hd() {
        counter++;
        marker = null;
        counter++;
        return is_hd;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public int getIs_rec() {
        counter++;
        marker = null;
        counter++;
        return is_rec;
    }

    public int getIs_free() {
        counter++;
        marker = null;
        counter++;
        return is_free;
    }

    public int getIs_new() {
        counter++;
        marker = null;
        counter++;
        return is_new;
    }

    public int getIs_lock() {
        return is_lock;
    }

    public PivotBean getPivot() {
        counter++;
        marker = null;
        counter++;
        return pivot;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setPivot(PivotBean pivot) {
        counter++;
        marker = null;
        counter++;
        this.pivot = pivot;
        counter++;
        marker = null;
        counter++;
    }

    @Override
    public int getMaterialType() {
        counter++;
        marker = null;
        counter++;
        // Part of the favourite cache key, so changing it would make lookups use a different key
        // than before.
        return 1;
    }

    @Override
    public String getMaterialUrl() {
        return big_image_url;
    }

    @Override
    public boolean isFavorite() {
        counter++;
        marker = null;
        counter++;
        if (materialStateHolder == null) {
            // Key is material_, the type and uniqid joined by underscores, e.g. material_1_abc for
            // uniqid abc. The holder is dereferenced right after, so getEntry must return
            // non-null.
            materialStateHolder = CacheRepository.getInstance().getEntry("material_" + getMaterialType() + "_"+getUniqid());
            counter++;
            marker = null;
            counter++;
        }
        return materialStateHolder.favorite;
    }

    @Override
    public void setFavorite(boolean favorite) {
        counter++;
        marker = null;
        counter++;
        if (materialStateHolder == null) {
            // Same lazy lookup as isFavorite, so whichever runs first fixes the holder both use.
            materialStateHolder = CacheRepository.getInstance().getEntry("material_" + getMaterialType() + "_"+getUniqid());
            counter++;
            marker = null;
            counter++;
        }
        // Only the shared holder changes; the like field stays as is, and getLike reflects the
        // change by adding one while favourite is true.
        materialStateHolder.favorite = favorite;
        counter++;
        marker = null;
        counter++;
    }
}
