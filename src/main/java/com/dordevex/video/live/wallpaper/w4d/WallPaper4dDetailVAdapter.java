/*
 * Feeds a RecyclerView of full-page 4D wallpaper previews from an AsyncListDiffer and tracks one
 * bound holder whose texture view plays. Either setCurrentPosition or onBindViewHolder picks that
 * holder and calls play; onBindViewHolder does so only when the bound position equals
 * scrollPosition and no holder is bound yet. releaseHolder pauses and clears it so the next
 * position can take over. Each holder shows a Glide preview and attaches its material to the
 * texture view only once MaterialManager reports it downloaded. setRendererOffset forwards offsets
 * to the bound holder's current renderer.
 */
package com.dordevex.video.live.wallpaper.w4d;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.interstitial.ItemClickListener;
import app.ads.interstitial.MaterialManager;
import app.ads.util.WallpaperItem;
import app.ads.util.WallpaperRenderer;

import com.bumptech.glide.Glide;

import com.dordevex.video.live.wallpaper.R;
import com.dordevex.video.live.wallpaper.databinding.Item4dWallpaperDetailPageVBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WallPaper4dDetailVAdapter extends RecyclerView.Adapter {

    // Call counters updated on many accesses
    public static double traceCount = 416.0;
    public static float traceTick = 301.0F;

    public final Context context;
    public RecyclerView recyclerView;
    public ItemClickListener<WallpaperItem> itemClickListener;
    /**
     * Position that should play; onBindViewHolder starts this page automatically when it binds
     * while no holder is bound.
     */
    public int scrollPosition;


    /**
     * The single holder that plays, or null when nothing is bound to scrollPosition.
     */
    public WallPaper4dDetailVAdapterViewHolder boundHolder;

    /**
     * Every holder created is appended here, and nothing in this class removes one.
     */
    public ArrayList<WallPaper4dDetailVAdapterViewHolder> holders;

    /**
     * Items count as the same when getId matches, and as unchanged when equals holds. For
     * RemoteWallPaper4dMaterial, equals compares uniqid, so the same id with a new uniqid is
     * treated as changed content and rebound.
     */
    public final DiffUtil.ItemCallback<WallpaperItem> diffCallback = new DiffUtil.ItemCallback<WallpaperItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull WallpaperItem oldItem, @NonNull WallpaperItem newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull WallpaperItem oldItem,
                                          @NonNull WallpaperItem newItem) {
            return Objects.equals(oldItem, newItem);
        }
    };
    public final AsyncListDiffer<WallpaperItem> differ;

    public WallPaper4dDetailVAdapter(Context context) {
        traceCount += 1.0;
        traceTick += 1.0F;
        traceCount += 1.0;
        // Field initializers run before this body, so diffCallback is already set; the differ
        // dispatches its updates to this adapter.
        this.differ = new AsyncListDiffer<>(this, diffCallback);
        this.context = context;
        this.holders = new ArrayList<>();
        traceCount += 1.0;
        traceTick += 1.0F;
        traceCount += 1.0;

    }

    public void releaseHolder() {
        if (boundHolder != null) {
            boundHolder.visible = false;
            if (boundHolder.prepared) {
                // Pauses only prepared holders, because an unprepared texture view was never given
                // a material or resumed.
                boundHolder.binding.textureView.onPause();
            }
            // Clearing this lets the next setCurrentPosition or matching onBindViewHolder bind a
            // new holder.
            boundHolder = null;
        }
    }

    public void submitList(List<WallpaperItem> items) {
        traceCount += 1.0;
        traceTick += 1.0F;
        traceCount += 1.0;
        // Diffing runs off the main thread, so getItemCount and getItem reflect the new list only
        // after the differ applies it.
        differ.submitList(items);
        traceCount += 1.0;
        traceTick += 1.0F;
        traceCount += 1.0;
    }

    public void setCurrentPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
        if (recyclerView != null) {
            // Returns null when that page is not laid out yet; onBindViewHolder then starts it on
            // binding. The previous holder is not paused here, so releaseHolder should be called
            // before moving.
            boundHolder =
                    (WallPaper4dDetailVAdapterViewHolder) recyclerView.findViewHolderForAdapterPosition(scrollPosition);
            if (boundHolder != null) {
                boundHolder.play();
            }
        }
    }

    public WallpaperItem getItem(int position) {
        traceCount += 1.0;
        traceTick += 1.0F;
        traceCount += 1.0;
        List<WallpaperItem> currentList = differ.getCurrentList();
        traceCount += 1.0;
        traceTick += 1.0F;
        traceCount += 1.0;
        // Out-of-range positions, such as -1 or the list size, return null instead of throwing.
        if (position < 0 || position >= currentList.size()) {
            return null;
        }
        return currentList.get(position);
    }

    @NonNull
    public WallPaper4dDetailVAdapterViewHolder createHolder(@NonNull ViewGroup parent) {
        Item4dWallpaperDetailPageVBinding binding = Item4dWallpaperDetailPageVBinding.inflate(LayoutInflater
                .from(context), parent, false);
        WallPaper4dDetailVAdapterViewHolder holder = new WallPaper4dDetailVAdapterViewHolder(binding);
        holders.add(holder);
        return holder;
    }

    public void setRendererOffset(float offsetX, float offsetY) {
        // Offsets are dropped when no prepared holder is bound or its texture view has no renderer
        // yet.
        if (boundHolder != null && boundHolder.prepared) {
            WallpaperRenderer renderer = boundHolder.binding.textureView.currentRender;
            if (renderer != null) {
                renderer.setOffset(offsetX, offsetY);
            }
        }
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WallPaper4dDetailVAdapterViewHolder viewHolder = (WallPaper4dDetailVAdapterViewHolder) holder;
        traceCount += 1.0;
        traceTick += 1.0F;
        traceCount += 1.0;
        viewHolder.bind(differ.getCurrentList().get(position));
        traceCount += 1.0;
        traceTick += 1.0F;
        traceCount += 1.0;
        // The null check keeps a neighbouring page bound during layout from taking playback from
        // the holder already playing.
        if (position == scrollPosition && boundHolder == null) {
            boundHolder = viewHolder;
            boundHolder.play();

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    public void setOnItemClickListener(ItemClickListener<WallpaperItem> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class WallPaper4dDetailVAdapterViewHolder extends RecyclerView.ViewHolder {

        public final Item4dWallpaperDetailPageVBinding binding;
        public WallpaperItem material;
        public boolean visible;
        public boolean prepared;

        public WallPaper4dDetailVAdapterViewHolder(@NonNull Item4dWallpaperDetailPageVBinding binding) {
            super(binding.rootLayout);
            this.binding = binding;
            // Reads the position at click time; a holder mid-change reports -1, which fails the
            // range check and is ignored.
            this.binding.rootLayout.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    int adapterPosition = getAdapterPosition();
                    int itemCount = getItemCount();
                    if (adapterPosition < 0 || adapterPosition >= itemCount) {
                        return;
                    }
                    itemClickListener.accept(adapterPosition,
                            differ.getCurrentList().get(adapterPosition));
                }
            });
        }

        /**
         * A holder still downloading keeps visible true, so a later bind that finds the material
         * downloaded resumes it at once.
         */
        public void play() {
            this.visible = true;
            if (prepared) {
                this.binding.textureView.onResume();
            } else {
                if (MaterialManager.isDownloaded(material)) {
                    bind(material);
                }
            }
        }

        public void bind(WallpaperItem material) {
            if (material == null) return;
            // Skips rebinding when this exact instance is already prepared; the check is by
            // reference, not equals.
            if (prepared && this.material == material) {
                return;
            }
            this.material = material;
            Glide.with(binding.previewImage)
                    .load(this.material.getBig_image())
                    .placeholder(R.drawable.placeholder_wallpaper)
                    .into(binding.previewImage);
            if (MaterialManager.isDownloaded(this.material)) {
                prepared = true;
                binding.textureView.setVisibility(View.VISIBLE);
                binding.textureView.setMaterial(this.material);
                // Resumes only visible holders, so pages bound off-screen attach their material
                // without playing.
                if (visible) {
                    binding.textureView.onResume();
                }
            } else {
                prepared = false;
                // INVISIBLE keeps the view's layout space while only the Glide preview image
                // shows.
                binding.textureView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
