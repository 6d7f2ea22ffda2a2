/*
 * Models one daily gift wallpaper whose fields take their JSON keys from Gson's SerializedName
 * annotations, and adapts it to WallpaperItem so code written against that interface can use it.
 * The type field drives both getMaterialUrl and getWallpaperType. Equality and hashing rest on id,
 * type and uniqid only.
 */
package com.dordevex.video.live.wallpaper.w_gift;

import androidx.annotation.Keep;

import com.track.event.util.AnalyticsUtils;
import com.google.gson.annotations.SerializedName;
import app.ads.util.WallpaperItem;

@Keep
public class WallpaperDailyGift implements WallpaperItem {
    @SerializedName("daily_4data")
    public String daily4data;
    @SerializedName("daily_image")
    public String dailyImage;
    @SerializedName("daily_img")
    public String dailyImg;
    @SerializedName("data_size")
    public int dataSize;
    @SerializedName("desc")
    public String desc;
    @SerializedName("id")
    public int id;
    @SerializedName("like")
    public int like;
    @SerializedName("name")
    public String name;
    @SerializedName("statue")
    public int statue;
    @SerializedName("type")
    public int type;
    @SerializedName("uniqid")
    public String uniqid;

    /**
     * The big image comes from dailyImage, while getSmall_image returns dailyImg.
     */
    @Override
    public String getBig_image() {
        return dailyImage;
    }

    public String getDaily4data() {
        return daily4data;
    }

    public String getDailyImage() {
        return dailyImage;
    }

    public String getDailyImg() {
        return dailyImg;
    }

    public int getDataSize() {
        return dataSize;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Favorites are not tracked here: isFavorite always reports false, and setFavorite discards
     * its argument.
     */
    @Override
    public boolean isFavorite() {
        return false;
    }

    @Override
    public void setFavorite(boolean favorite) {

    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getItem_name() {
        return name;
    }

    public int getLike() {
        return like;
    }

    /**
     * These are fixed values: a gift is never marked new and has no like-count text, whatever like
     * holds.
     */
    public int getIs_new() {
        return 0;
    }

    public String getLikeStr() {
        return "";
    }

    @Override
    public String getMaterialUrl() {
        // Type 1 uses dailyImage as the material; any other type, for example 2 or 3, uses
        // daily4data.
        if (type != 1) {
            return daily4data;
        }
        return dailyImage;
    }

    @Override
    public int getMaterialType() {
        // Always 6, whatever the type.
        return 6;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getSmall_image() {
        return dailyImg;
    }

    public int getStatue() {
        return statue;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getUniqid() {
        return uniqid;
    }

    @Override
    public int getWallpaperType() {
        // Maps the JSON type to a wallpaper type: 3 gives 1, 2 gives 4, and anything else, type 1
        // included, gives 0.
        if (type == 3) {
            return 1;
        } else if (type == 2) {
            return 4;
        } else {
            return 0;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Two gifts are equal only when their classes match exactly, so a subclass never matches,
        // and id, type and uniqid all match. uniqid must be non-null on this object, or
        // uniqid.equals would throw.
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (WallpaperDailyGift.class != obj.getClass()) {
            return false;
        } else {
            WallpaperDailyGift gift = (WallpaperDailyGift)obj;
            if (id != gift.id) {
                return false;
            } else if (type != gift.type) {
                return false;
            } else {
                return uniqid.equals(gift.uniqid);
            }
        }
    }

    @Override
    public int hashCode() {
        // Built from the same three fields that equals compares: uniqid and id times 31 go through
        // combineHash, and then type is added.
        return AnalyticsUtils.combineHash(uniqid, id * 31, 31) + type;
    }

    public void setDaily4data(String daily4data) {
        this.daily4data = daily4data;
    }

    public void setDailyImage(String dailyImage) {
        this.dailyImage = dailyImage;
    }

    public void setDailyImg(String dailyImg) {
        this.dailyImg = dailyImg;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUniqid(String uniqid) {
        this.uniqid = uniqid;
    }
}
