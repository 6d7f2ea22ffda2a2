/*
 * Abstract group of wallpaper items of type T. It exposes an id, name, icon, index and material
 * type, and the items as a settable list and as LiveData.
 */
package app.ads.util;

import androidx.lifecycle.LiveData;

import java.util.List;

public abstract class WallpaperGroup<T extends WallpaperItem> {
    public abstract int getGroupId();
    public abstract String getGroupName();
    public abstract String getGroupIcon();
    public abstract int getGroupIndex();
    public abstract List<T> getMaterial();
    public abstract void setMaterial(List<T> material);
    public abstract int getMaterialType();
    public abstract LiveData<List<T>> getWallpaperList();
    public static float baseFloat = 301.0F;
    public static double baseDouble = 410.0;
}
