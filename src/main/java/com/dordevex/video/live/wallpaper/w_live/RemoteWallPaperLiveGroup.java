/*
 * Holds one group of remote live wallpapers (id, name, icon, index) and exposes its material list
 * both as a plain field and as a LiveData. setMaterial stores the list and posts it to the
 * LiveData, which may be called from any thread. getWallpaperList re-syncs the LiveData on the
 * calling thread, so a reader sees the new list even before the posted value arrives. Two groups
 * are equal exactly when their ids match.
 */
package com.dordevex.video.live.wallpaper.w_live;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ads.util.WallpaperGroup;

import java.util.List;

@Keep
public class RemoteWallPaperLiveGroup extends WallpaperGroup<RemoteWallPaperLiveMaterial> {
    public int id;
    public String name;
    public String icon;
    public int index;

    /**
     * Holds the same list reference as material once synced; observers get it from
     * getWallpaperList.
     */
    public MutableLiveData<List<RemoteWallPaperLiveMaterial>> wallpaperList = new MutableLiveData<>();

    public List<RemoteWallPaperLiveMaterial> material;

    public void setMaterial(List<RemoteWallPaperLiveMaterial> material) {
        this.material = material;
        wallpaperList.postValue(material);
    }

    public List<RemoteWallPaperLiveMaterial> getMaterial() {
        return material;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getMaterialType() {
        // Same constant that RemoteWallPaperLiveMaterial.getMaterialType returns for its items.
        return 2;
    }

    @Override
    public LiveData<List<RemoteWallPaperLiveMaterial>> getWallpaperList() {
        // Compares references, not contents, so only a newer list object triggers setValue;
        // setValue must run on the main thread, so this method must be called there whenever the
        // lists differ.
        if (wallpaperList.getValue() != this.material) {
            wallpaperList.setValue(this.material);
        }
        return wallpaperList;
    }

    @Override
    public int getGroupId() {
        return id;
    }

    @Override
    public String getGroupName() {
        return name;
    }

    @Override
    public String getGroupIcon() {
        return icon;
    }

    @Override
    public int getGroupIndex() {
        return index;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The exact class check keeps equals symmetric: a subclass instance never equals a plain
        // group.
        if (obj == null || RemoteWallPaperLiveGroup.class != obj.getClass()) return false;
        RemoteWallPaperLiveGroup other = (RemoteWallPaperLiveGroup) obj;
        return id == other.id;
    }

    @Override
    public int hashCode() {
        // Matches equals, which uses only id: groups with the same id but different names hash
        // alike.
        return id;
    }
}
