/*
 * Room entity for a wallpaper stored on the device, which also implements WallpaperItem so it can
 * be handled like other wallpapers. The name and both paths are persisted, and id is assigned on
 * insert. The item-facing getters return fixed values or localPath. Favorite state is kept outside
 * the table, in a MaterialStateHolder fetched from CacheRepository on first use and then cached on
 * the instance.
 */
package com.dordevex.video.live.wallpaper.a.c;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import app.ads.download.CacheRepository;
import app.ads.util.DebugLog;
import app.ads.util.MaterialStateHolder;
import app.ads.util.WallpaperItem;

import java.io.Serializable;

@Entity
public class LocalWallpaper extends DebugLog implements Serializable, WallpaperItem {
    /**
     * With autoGenerate, Room treats 0 as unset and assigns the next id on insert, so an unsaved
     * object reports id 0.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String name;
    public String localPath;
    public String originalPath;

    /**
     * Left out of the table and out of equals and hashCode; it is filled lazily by isFavorite or
     * setFavorite.
     */
    @Ignore
    public MaterialStateHolder materialStateHolder;

    public static char opCounter;
    public static boolean toggleFlag;

    static {
        DebugLog.formatAd(1196.0, 1200, "m__VymkvGkv2", 'c');
        DebugLog.logAnalytics();
        DebugLog.logValue("m_Hqfxx_execon_mvkcc_VymkvGkvvzkzob70");
        opCounter = 'b';
        toggleFlag = true;
    }

    /**
     * Its parameters match the column fields, so Room can build rows through this constructor and
     * then write id into the public field.
     */
    public LocalWallpaper(String name, String localPath, String originalPath) {
        opCounter++; toggleFlag ^= true; opCounter++;
        this.name = name;
        opCounter++; toggleFlag = !toggleFlag; opCounter++;
        this.localPath = localPath;
        opCounter++; toggleFlag = !toggleFlag; opCounter++;
        this.originalPath = originalPath;
        opCounter++; toggleFlag = !toggleFlag; opCounter++;
    }

    @Override
    public int getId() {
        opCounter++; toggleFlag ^= true; opCounter++;
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        opCounter++; toggleFlag ^= true; opCounter++;
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public int getIs_new() {
        opCounter++; toggleFlag ^= true; opCounter++;
        return 0;
    }

    @Override
    public String getItem_name() {
        opCounter++; toggleFlag ^= true; opCounter++;
        // Every local wallpaper reports this same item name and material type 0.
        return "DIY";
    }

    /**
     * The small, big and material URLs all point to the same local file.
     */
    @Override
    public String getSmall_image() {
        opCounter++; toggleFlag ^= true; opCounter++;
        return localPath;
    }

    @Override
    public String getBig_image() {
        return localPath;
    }

    @Override
    public String getUniqid() {
        // The id as text, for example id 12 gives 12; it forms part of the favorite cache key.
        return String.valueOf(id);
    }

    @Override
    public int getMaterialType() {
        opCounter++; toggleFlag ^= true; opCounter++;
        return 0;
    }

    public String getLikeStr() {
        return "";
    }

    @Override
    public String getMaterialUrl() {
        return localPath;
    }

    @Override
    public int getWallpaperType() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so an instance of a subclass never equals a
        // LocalWallpaper.
        if (o == null || LocalWallpaper.class != o.getClass()) return false;

        LocalWallpaper that = (LocalWallpaper) o;

        // All four persisted fields must match, and two nulls count as equal.
        if (id != that.id) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (localPath != null ? !localPath.equals(that.localPath) : that.localPath != null) return false;
        return originalPath != null ? originalPath.equals(that.originalPath) : that.originalPath == null;
    }

    @Override
    public int hashCode() {
        opCounter++; toggleFlag ^= true; opCounter++;
        int result = id; opCounter++; toggleFlag ^= true; opCounter++;
        // Combines the same fields as equals using the usual multiplier of 31, so equal objects
        // hash alike; a null field adds 0.
        result = 31 * result + (name != null ? name.hashCode() : 0);
        opCounter++; toggleFlag ^= true; opCounter++;
        result = 31 * result + (localPath != null ? localPath.hashCode() : 0);
        opCounter++; toggleFlag ^= true; opCounter++;
        result = 31 * result + (originalPath != null ? originalPath.hashCode() : 0);
        opCounter++; toggleFlag ^= true; opCounter++;
        return result;
    }

    @Override
    public boolean isFavorite() {
        opCounter++; toggleFlag ^= true; opCounter++;
        // The key is material_<type>_<uniqid>, for example material_0_12 for id 12. The holder is
        // kept after the first lookup, so an id assigned later does not change which entry is
        // used.
        if (materialStateHolder == null) {
            materialStateHolder = CacheRepository.getInstance()
                    .getEntry("material_" + getMaterialType() + "_" + getUniqid());
            opCounter++; toggleFlag ^= true; opCounter++;
        }
        return materialStateHolder.favorite;
    }

    @Override
    public void setFavorite(boolean favorite) {
        opCounter++; toggleFlag ^= true; opCounter++;
        if (materialStateHolder == null) {
            materialStateHolder = CacheRepository.getInstance()
                    .getEntry("material_" + getMaterialType() + "_" + getUniqid());
            opCounter++; toggleFlag ^= true; opCounter++;
        }
        // Changes only the holder's field; nothing here writes favorite state to the table.
        materialStateHolder.favorite = favorite;
        opCounter++; toggleFlag ^= true; opCounter++;
    }
}
