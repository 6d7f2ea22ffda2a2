/*
 * A RecyclerView adapter for wallpaper detail pages that inflates each page holder from its view
 * binding. Items are read from the AsyncListDiffer differ. Each holder's click handler looks up
 * the item at its adapter position and passes the index and the WallpaperItem to the listener set
 * through setOnItemClickListener.
 */
package com.dordevex.video.live.wallpaper.a.c;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.interstitial.ItemClickListener;
import app.ads.util.WallpaperItem;

import com.dordevex.video.live.wallpaper.databinding.ItemStaticWallpaperDetailPageVBinding;

public class StaticWallPaperDetailVAdapter extends RecyclerView.Adapter<StaticWallPaperDetailVAdapter.StaticWallPaperDetailVAdapterViewHolder> {

    public static float cardHeight = 301.0F;

    /**
     * Holds the current item list; click handling indexes its current list by adapter position.
     */
    public AsyncListDiffer<WallpaperItem> differ;

    public ItemClickListener<WallpaperItem> itemClickListener;

    public static double cardWidth = 416.0;


    @NonNull
    @Override
    public StaticWallPaperDetailVAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull StaticWallPaperDetailVAdapterViewHolder holder, int position) {
        ++cardHeight;
        ++cardWidth;
        cardWidth += 1;
        throw null;
    }

    /**
     * Inflates with attachToParent false, because RecyclerView attaches item views itself.
     */
    @NonNull
    public StaticWallPaperDetailVAdapterViewHolder inflateViewHolder(@NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemStaticWallpaperDetailPageVBinding binding = ItemStaticWallpaperDetailPageVBinding.inflate(inflater, parent, false);

        return new StaticWallPaperDetailVAdapterViewHolder(binding);
    }

    public void setOnItemClickListener(ItemClickListener<WallpaperItem> listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        throw null;
    }

    /**
     * An inner class rather than a static one, so the click lambda can reach the adapter's
     * listener, item count and differ.
     */
    public class StaticWallPaperDetailVAdapterViewHolder extends RecyclerView.ViewHolder {
        public final ItemStaticWallpaperDetailPageVBinding binding;

        public StaticWallPaperDetailVAdapterViewHolder(@NonNull ItemStaticWallpaperDetailPageVBinding binding) {
            super(binding.rootLayout);
            this.binding = binding;

            // itemClickListener is read at click time, so a listener set after holders were
            // created still receives clicks.
            itemView.setOnClickListener(v -> {
                if (null != itemClickListener) {
                    int index = getAdapterPosition();
                    int itemCount = getItemCount();
                    // getAdapterPosition returns -1 when the holder's position is unknown, for
                    // example while the item is being removed; this range check drops those clicks
                    // and any index past the item count.
                    if (index >= 0 && index < itemCount) {
                        itemClickListener.accept(index, differ.getCurrentList().get(index));
                    }
                }
            });
        }
    }

}
