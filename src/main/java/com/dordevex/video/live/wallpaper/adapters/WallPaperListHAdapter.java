/*
 * Backs a short horizontal strip showing at most the first 8 wallpapers of an AsyncListDiffer
 * list, with no ad slots, so adapter positions index the list directly. A tap passes the position
 * and its item to itemClickListener after a range check, and each bind loads the item's small
 * image with Glide.
 */
package com.dordevex.video.live.wallpaper.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.interstitial.ItemClickListener;
import app.ads.util.WallpaperItem;
import com.bumptech.glide.Glide;

import com.dordevex.video.live.wallpaper.R;
import com.dordevex.video.live.wallpaper.databinding.ItemWallpaperListHBinding;

import java.util.Objects;

public class WallPaperListHAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public ItemClickListener<WallpaperItem> itemClickListener;

    public WallPaperListHAdapter(Context context) {
        this.context = context;
        System.currentTimeMillis();
    }


    @Override
    public int getItemCount() {
        // The list may be longer; only positions 0 to 7 are shown, e.g. 12 items give 8 and 5
        // items give 5.
        return Math.min(differ.getCurrentList().size(), 8);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // The position parameter is used rather than getAdapterPosition; with no ad slots the two
        // coincide at bind time.
        viewHolder.loadImage(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemWallpaperListHBinding binding = ItemWallpaperListHBinding.inflate(LayoutInflater.from(context), parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public void setOnItemClickListener(ItemClickListener<WallpaperItem> listener) {
        this.itemClickListener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final ItemWallpaperListHBinding binding;

        public MyViewHolder(@NonNull ItemWallpaperListHBinding binding) {
            super(binding.rootCard);
            this.binding = binding;
            // 普通壁纸点击事件
            binding.rootCard.setOnClickListener(this::onItemClick);
        }

        public void onItemClick(View view) {
            if (itemClickListener != null) {
                int adapterPosition = getAdapterPosition();
                int size = differ.getCurrentList().size();
                // Guards NO_POSITION and a list that shrank since the item was bound.
                if (adapterPosition >= 0 && adapterPosition < size) {
                    itemClickListener.accept(getAdapterPosition(), differ.getCurrentList().get(adapterPosition));
                }
            }
        }

        public void loadImage(int position) {
            // There are no ad slots here, so the bound position indexes the list directly.
            WallpaperItem item = differ.getCurrentList().get(position);
            Glide.with(binding.thumbnailImage).load(item.getSmall_image())
                    .placeholder(R.drawable.placeholder)
                    .into(binding.thumbnailImage);
        }
    }

    public final DiffUtil.ItemCallback<WallpaperItem> diffCallback = new DiffUtil.ItemCallback<WallpaperItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull WallpaperItem oldItem, @NonNull WallpaperItem newItem) {
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull WallpaperItem oldItem, @NonNull WallpaperItem newItem) {
            return Objects.equals(oldItem, newItem);
        }
    };
    /**
     * This constructor sends updates straight to this adapter's notify methods; it must stay below
     * diffCallback because instance fields are set in source order.
     */
    public final AsyncListDiffer<WallpaperItem> differ = new AsyncListDiffer<>(this, diffCallback);
}
