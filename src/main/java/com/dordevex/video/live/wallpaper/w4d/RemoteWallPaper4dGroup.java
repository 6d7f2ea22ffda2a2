/*
 * Holds one group of 4D wallpaper materials and maps its index, id, name and icon onto the
 * WallpaperGroup accessors. The material list is exposed both directly and as LiveData.
 * setMaterial posts the list asynchronously, while getWallpaperList sets it synchronously, so a
 * reader sees the current list even before the posted value arrives. Groups compare equal by id
 * alone.
 */
package com.dordevex.video.live.wallpaper.w4d;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ads.util.WallpaperGroup;

import java.util.List;

@Keep
public class RemoteWallPaper4dGroup extends WallpaperGroup<RemoteWallPaper4dMaterial> {

    public int index;
    public int id;
    public String name;
    public String icon;

    public List<RemoteWallPaper4dMaterial> material;

    /**
     * Holds null until setMaterial posts a list or getWallpaperList pushes the current one.
     */
    public MutableLiveData<List<RemoteWallPaper4dMaterial>> wallpaperList = new MutableLiveData<>();


    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public List<RemoteWallPaper4dMaterial> getMaterial() {
        return material;
    }

    public String getName() {
        return name;
    }

    @Override
    public LiveData<List<RemoteWallPaper4dMaterial>> getWallpaperList() {
        // Uses a reference comparison, so a different list with equal contents still triggers
        // setValue; setValue must run on the main thread, unlike the postValue in setMaterial.
        if (wallpaperList.getValue() != material) {
            wallpaperList.setValue(material);
        }
        return wallpaperList;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void setMaterial(List<RemoteWallPaper4dMaterial> material) {
        this.material = material;
        wallpaperList.postValue(material);
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getMaterialType() {
        // Fixed material type, the same constant RemoteWallPaper4dMaterial.getMaterialType
        // returns.
        return 5;
    }

    @Override
    public int getGroupIndex() {
        return index;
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
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses an exact class match, so a subclass instance is never equal to a plain group.
        if (o == null || RemoteWallPaper4dGroup.class != o.getClass()) return false;

        RemoteWallPaper4dGroup group = (RemoteWallPaper4dGroup) o;
        return id == group.id;
    }

    @Override
    public int hashCode() {
        // Returns id so that hashing agrees with equals.
        return id;
    }
}
