/*
 * Copies a wallpaper group's identity and items into a mutable snapshot whose item list is
 * published through a MutableLiveData shared via CacheRepository. The constructor copies the
 * scalar fields, looks up or creates the LiveData under a key built from material type and group
 * id, and copies the source's item list. setMaterial replaces the list and posts it.
 * getWallpaperList pushes the current list into the LiveData when the two differ. Equality and
 * hash depend only on group id and material type.
 */
package app.ads.interstitial;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ads.download.CacheRepository;
import app.ads.util.WallpaperGroup;
import app.ads.util.WallpaperItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MaterialGroupState extends WallpaperGroup<WallpaperItem> {

    public MutableLiveData<List<WallpaperItem>> wallpaperList;

    public int groupId;
    public String groupName;
    public String groupIcon;
    public int groupIndex;
    public int materialType;
    public List<WallpaperItem> material;

    public MaterialGroupState(WallpaperGroup<? extends WallpaperItem> group) {
        this.groupId = group.getGroupId();
        this.groupName = group.getGroupName();
        this.groupIcon = group.getGroupIcon();
        this.groupIndex = group.getGroupIndex();
        this.materialType = group.getMaterialType();

        // 初始化缓存列表
        CacheRepository repository = CacheRepository.getInstance();
        // Example: materialType 2 and groupId 15 give "group_2_15"; every state with the same pair
        // shares one LiveData, so a post from one reaches observers of the others.
        String key = "group_" + this.materialType + "_" + this.groupId;
        MutableLiveData<List<WallpaperItem>> data = repository.liveDataCache.get(key);
        if (data == null) {
            data = new MutableLiveData<>();
            repository.liveDataCache.put(key, data);
        }
        this.wallpaperList = data;

        // material starts as a copy of the source's items when the source has material, and stays
        // null otherwise.
        if (group.getMaterial() != null) {
            this.material = new ArrayList<>(group.getMaterial());
        }
    }

    @Override
    public int getGroupId() {
        return groupId;
    }

    @Override
    public int getMaterialType() {
        return materialType;
    }

    @Override
    public String getGroupName() {
        return groupName;
    }

    @Override
    public String getGroupIcon() {
        return groupIcon;
    }

    @Override
    public int getGroupIndex() {
        return groupIndex;
    }

    @Override
    public List<WallpaperItem> getMaterial() {
        return material;
    }

    @Override
    public void setMaterial(List<WallpaperItem> material) {
        this.material = material;
        // postValue delivers on the main thread later, so right after this call getValue may still
        // return the previous list.
        this.wallpaperList.postValue(material);
    }

    @Override
    public LiveData<List<WallpaperItem>> getWallpaperList() {
        // 缓存中的列表与当前列表不是同一对象时，同步数据
        if (this.wallpaperList.getValue() != this.material) {
            // setValue must run on the main thread, so callers must be on it whenever the lists
            // differ; the check compares references, so an equal but distinct list still triggers
            // a set.
            wallpaperList.setValue(this.material);
        }
        return wallpaperList;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (null == obj || MaterialGroupState.class != obj.getClass()) {
            return false;
        }

        MaterialGroupState other = (MaterialGroupState) obj;

        // Name, icon, index and items are ignored, so two states for the same group compare equal
        // even when their items differ.
        return this.groupId == other.groupId && this.materialType == other.materialType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.groupId, this.materialType);
    }
}
