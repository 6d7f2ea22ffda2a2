/*
 * Holds one remote 4k wallpaper group (id, name, icon string, index and its materials) behind the
 * WallpaperGroup contract. The material list is exposed both as a field and as a LiveData kept in
 * step with it: setMaterial posts each new list, and getWallpaperList pushes the field's list when
 * the LiveData holds a different object. Equality and hash rest on id alone.
 */
package com.dordevex.video.live.wallpaper.w4k;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ads.util.WallpaperGroup;

import java.util.List;

@Keep
public class RemoteWallPaper4kGroup extends WallpaperGroup<RemoteWallPaper4kMaterial> {
    public int id;
    public String name;
    public String icon;
    public int index;
    public List<RemoteWallPaper4kMaterial> material;
    public MutableLiveData<List<RemoteWallPaper4kMaterial>> wallpaperList=new MutableLiveData<>();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so subclass instances never compare equal.
        if (o == null || RemoteWallPaper4kGroup.class != o.getClass()) return false;
        RemoteWallPaper4kGroup that = (RemoteWallPaper4kGroup) o;
        return id==that.id;
    }
    @Override
    public int getGroupId() {
        return id;
    }

    @Override
    public String getGroupName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }



    @Override
    public int getGroupIndex() {
        return index;
    }

    @Override
    public List<RemoteWallPaper4kMaterial> getMaterial() {
        return material;
    }

    @Override
    public int getMaterialType() {
        return 1;
    }

    @Override
    public LiveData<List<RemoteWallPaper4kMaterial>> getWallpaperList() {
        // Reference comparison: a list changed in place is not re-sent. setValue must run on the
        // main thread.
        if(wallpaperList.getValue()!=this.material){
            wallpaperList.setValue(this.material);
        }
        return wallpaperList;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void setMaterial(List<RemoteWallPaper4kMaterial> material) {
        this.material = material;
        // postValue works from any thread; observers get the list later on the main thread, and of
        // several posts before then only the last is delivered.
        wallpaperList.postValue(material);

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String getGroupIcon() {
        return icon;
    }
}
