package com.dordevex.video.live.wallpaper.database.models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import java.util.Objects;

/**
 * One favourite: a material is named by its type and uniqid, which together are the key, so a
 * delete needs only those two. index is the material's place in its catalogue and timeMils when it
 * was marked.
 */
@Entity(primaryKeys = {"materialType", "uniqid"})
public class FavoriteWallpapers {

    public int materialType;

    @NonNull
    public String uniqid = "";

    // `index` is an SQL keyword: every statement quotes the column.
    @ColumnInfo(name = "index")
    public int index;

    public long timeMils;

    public FavoriteWallpapers() {
        // Every new object is stamped with the current time. A row read back still carries its
        // stored time, because Room assigns the column after the no-argument constructor runs.
        this.timeMils = System.currentTimeMillis();
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    @NonNull
    public String getUniqid() {
        return uniqid;
    }

    public void setUniqid(@NonNull String uniqid) {
        this.uniqid = uniqid;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getTimeMils() {
        return timeMils;
    }

    public void setTimeMils(long timeMils) {
        this.timeMils = timeMils;
    }

    // Equality covers all four fields, not just the key, so two favourites of the same material
    // marked at different times are unequal.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FavoriteWallpapers that = (FavoriteWallpapers) o;
        return materialType == that.materialType && index == that.index
                && timeMils == that.timeMils && uniqid.equals(that.uniqid);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, as the equals/hashCode contract
        // requires.
        return Objects.hash(materialType, uniqid, index, timeMils);
    }
}
