/*
 * Supplies the pages and tab header views for the 4k home pager from a group list the host assigns
 * directly to groups before calling notifyDataSetChanged. Page count follows groups.size(), each
 * page is a list fragment built from its position alone, and each tab view carries the group name
 * as both label and view tag.
 */
package com.dordevex.video.live.wallpaper.w4k;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ads.util.WallpaperGroup;
import app.ads.util.WallpaperItem;

import com.dordevex.video.live.wallpaper.databinding.TabHomegroupLayoutBinding;

import java.util.ArrayList;
import java.util.List;

public class MainHome4kWallPaperAdapter extends FragmentStatePagerAdapter {
    public final Context context;

    public List<WallpaperGroup<? extends WallpaperItem>> groups = new ArrayList<>();

    public MainHome4kWallPaperAdapter(Context context, FragmentManager manager) {
        // Only the visible page fragment reaches the resumed state; the others stop at started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return WallPaper4kListFragment.newInstance(position);
    }

    // 创建TabView的方法
    public View createTabView(int position,ViewGroup parent) {
        TabHomegroupLayoutBinding viewBinding = TabHomegroupLayoutBinding.inflate(LayoutInflater.from(context),parent,false);

        // Throws IndexOutOfBoundsException when position is not below groups.size().
        WallpaperGroup<? extends WallpaperItem> wallpaperGroup = groups.get(position);
        viewBinding.labelText.setText(wallpaperGroup.getGroupName());
        // The fragment's tab listener reads this tag back as the tab name.
        viewBinding.rootView.setTag(wallpaperGroup.getGroupName());
        return viewBinding.rootView;
    }
    @Override
    public int getCount() {
        return groups.size();
    }

}
