/*
 * Lists wallpaper groups vertically, each row a title, a "more" control and a horizontal strip of
 * that group's wallpapers run by a WallPaperListHAdapter. The host sets groups and listener
 * directly. Binding copies a group's items into the strip, and taps on the title, the more control
 * or a strip item reach the GroupClickListener with the row's current position and group.
 */
package com.dordevex.video.live.wallpaper.w4k;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.util.WallpaperGroup;
import app.ads.util.WallpaperItem;

import com.dordevex.video.live.wallpaper.adapters.WallPaperListHAdapter;
import com.dordevex.video.live.wallpaper.databinding.ItemMainHome4kNewGroupBinding;

import java.util.ArrayList;
import java.util.List;

public class MainHome4kWallpaperAdapterNew extends RecyclerView.Adapter {
    /**
     * May be null; getItemCount then reports no rows.
     */
    public List<WallpaperGroup<? extends WallpaperItem>> groups;
    /**
     * Read at click time, so it can be set or replaced after rows exist; while null, clicks do
     * nothing.
     */
    public GroupClickListener listener;

    @NonNull
    public MainHome4kWallpaperAdapterNew.MyViewHolder createGroupViewHolder(@NonNull ViewGroup parent) {
        ItemMainHome4kNewGroupBinding binding = ItemMainHome4kNewGroupBinding.inflate(LayoutInflater.from(parent.getContext()), parent,false);
        return new MainHome4kWallpaperAdapterNew.MyViewHolder(binding);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createGroupViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holds because onCreateViewHolder only builds MyViewHolder.
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // The row shows the group's name and its wallpapers; the strip itself caps them at 8.
        WallpaperGroup<? extends WallpaperItem> group = groups.get(position);
        myViewHolder.binding.titleText.setText(group.getGroupName());
        // A new ArrayList is handed over on each bind; getMaterial() must not return null or the
        // constructor throws.
        myViewHolder.materialAdapter.differ.submitList(new ArrayList<WallpaperItem>(group.getMaterial()));
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }


    /**
     * Inner class so its click lambdas reach the adapter's listener and groups; getItemCount here
     * resolves to the adapter's method.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final WallPaperListHAdapter materialAdapter;
        public ItemMainHome4kNewGroupBinding binding;


        public MyViewHolder(@NonNull ItemMainHome4kNewGroupBinding itemBinding) {
            super(itemBinding.rootLayout);
            binding = itemBinding;
            Context context = itemBinding.rootLayout.getContext();


            // 初始化 RecyclerView
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            itemBinding.itemList.setLayoutManager(layoutManager);

            // Built once per holder; later binds only submit new lists to it.
            this.materialAdapter = new WallPaperListHAdapter(context);
            // Without an item animator, strip updates show no change animations.
            itemBinding.itemList.setItemAnimator(null);
            itemBinding.itemList.setAdapter(materialAdapter);

            materialAdapter.setOnItemClickListener((position, item) -> {
                GroupClickListener listener = MainHome4kWallpaperAdapterNew.this.listener;
                if (listener != null) {
                    // getAdapterPosition is -1 while the row is unbound or being removed, and can
                    // be stale after groups shrink; the range check drops such clicks instead of
                    // letting groups.get throw.
                    int adapterPosition = getAdapterPosition();
                    int size = getItemCount();
                    if (adapterPosition >= 0 && adapterPosition < size) {
                        listener.onMaterialClick(adapterPosition, groups.get(adapterPosition), position, item);
                    }
                }
            });


            itemBinding.titleText.setOnClickListener(view -> {
                GroupClickListener listener = MainHome4kWallpaperAdapterNew.this.listener;
                if (listener != null) {
                    int adapterPosition = getAdapterPosition();
                    int size = getItemCount();
                    if (adapterPosition >= 0 && adapterPosition < size) {
                        listener.onGroupClick(adapterPosition, groups.get(adapterPosition));
                    }
                }
            });
            // Routes the more control through the title's handler, so both end in onGroupClick.
            itemBinding.moreText.setOnClickListener(view -> itemBinding.titleText.performClick());
        }
    }

    public interface GroupClickListener {
        void onGroupClick(int position, WallpaperGroup<? extends WallpaperItem> group);

        void onMaterialClick(int position,
                             WallpaperGroup<? extends WallpaperItem> group,
                             int materialPosition, WallpaperItem item);
    }
}
