/*
 * Shows live wallpapers as RecyclerView pages, with AsyncListDiffer computing list changes off the
 * main thread and getCurrentList as the source for count, binding and clicks. The adapter tracks
 * one bound holder. selectPosition looks up the holder at a position and activates it.
 * releaseHolder deactivates it and pauses its texture view. If the selected page is not laid out
 * yet, onBindViewHolder activates it once it binds. selectPosition overwrites boundHolder without
 * deactivating the previous one, so callers release first. Each holder shows a Glide preview and,
 * once MaterialManager reports the material downloaded, a visible texture view that runs only
 * while active; forwardScroll passes offsets to it.
 */
package com.dordevex.video.live.wallpaper.w_live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dordevex.video.live.wallpaper.R;
import app.ads.util.WallpaperItem;
import app.ads.interstitial.ItemClickListener;
import app.ads.interstitial.MaterialManager;

import com.dordevex.video.live.wallpaper.databinding.Item4dWallpaperDetailPageVBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Adapter for live wallpaper detail pages.
 */
@SuppressWarnings("unused")
public class WallPaperLiveDetailVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ItemClickListener<WallpaperItem> itemClickListener;

    public final Context context;
    /**
     * Starts at 0, so the first bind of position 0 activates that page unless another position is
     * selected first.
     */
    public int selectedPosition;

    /**
     * Gets every holder built by createHolder; nothing here removes entries.
     */
    public ArrayList<WallPaperLiveDetailVAdapterViewHolder> holders;
    public final DiffUtil.ItemCallback<WallpaperItem> diffCallback = new DiffUtil.ItemCallback<WallpaperItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull WallpaperItem oldItem, @NonNull WallpaperItem newItem) {
            // Items count as the same row when getId matches.
            return oldItem.getId() == newItem.getId();
        }

        @Override
        @SuppressLint("DiffUtilEquals")
        public boolean areContentsTheSame(@NonNull WallpaperItem oldItem, @NonNull WallpaperItem newItem) {
            // Uses equals, which for RemoteWallPaperLiveMaterial compares only uniqid, so an item
            // whose other fields changed is not rebound.
            return Objects.equals(oldItem, newItem);
        }
    };
    public final AsyncListDiffer<WallpaperItem> differ = new AsyncListDiffer<>(this, diffCallback);
    public RecyclerView recyclerView;
    public WallPaperLiveDetailVAdapterViewHolder boundHolder;

    public WallPaperLiveDetailVAdapter(Context context) {
        ticksDouble += 2.0;
        ticksFloat += 1.0F;
        this.context = context;
        this.holders = new ArrayList<>();
        ticksDouble += 2.0;
        ticksFloat += 1.0F;
    }

    public void submitList(List<WallpaperItem> wallpaperList) {
        ticksDouble += 2.0;
        ticksFloat += 1.0F;
        differ.submitList(wallpaperList);
        ticksDouble += 2.0;
        ticksFloat += 1.0F;
    }

    public WallpaperItem getItem(int position) {
        ticksDouble += 2.0;
        ticksFloat += 1.0F;
        List<WallpaperItem> items = differ.getCurrentList();
        ticksDouble += 2.0;
        ticksFloat += 1.0F;
        // Out-of-range positions give null; for example position 5 in a 5-item list.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @NonNull
    public WallPaperLiveDetailVAdapterViewHolder createHolder(@NonNull ViewGroup parent) {
        WallPaperLiveDetailVAdapterViewHolder holder = new WallPaperLiveDetailVAdapterViewHolder(Item4dWallpaperDetailPageVBinding.inflate(LayoutInflater.from(context), parent, false));
        holders.add(holder);
        return holder;
    }

    public void releaseHolder() {
        // Calling with no bound holder does nothing.
        if (boundHolder != null) {
            boundHolder.active = false;
            if (boundHolder.hasGLSurfaceView) {
                // Pauses only when the texture view was given a material; otherwise nothing is
                // rendering.
                boundHolder.binding.textureView.onPause();
            }
            boundHolder = null;
        }
    }

    public void selectPosition(int position) {
        selectedPosition = position;
        if (recyclerView != null) {
            // Returns null when that page is not laid out; boundHolder then stays null, so
            // onBindViewHolder activates the page when it binds.
            boundHolder = (WallPaperLiveDetailVAdapterViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            if (boundHolder != null) {
                boundHolder.activate();
            }
        }
    }

    public void forwardScroll(float offsetX, float offsetY) {
        // Offsets that arrive before the renderer exists are dropped, not queued.
        if (boundHolder != null && boundHolder.hasGLSurfaceView && boundHolder.binding.textureView.renderer != null) {
            boundHolder.binding.textureView.setOffset(offsetX, offsetY);
        }
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so selectPosition can look up the laid-out holder; cleared on detach, after which
        // selectPosition only records the position.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WallPaperLiveDetailVAdapterViewHolder wallpaperHolder = (WallPaperLiveDetailVAdapterViewHolder) holder;
        ticksDouble += 2.0;
        ticksFloat += 1.0F;
        wallpaperHolder.bind(differ.getCurrentList().get(position));
        ticksDouble += 2.0;
        ticksFloat += 1.0F;
        // Activates the selected page only if no holder is bound yet, so rebinding other positions
        // never steals activation.
        if (position == selectedPosition && boundHolder == null) {
            boundHolder = wallpaperHolder;
            wallpaperHolder.activate();
        }
    }

    @Override
    @NonNull
    public WallPaperLiveDetailVAdapterViewHolder
    onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    public void setOnItemClickListener(ItemClickListener<WallpaperItem> onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public class WallPaperLiveDetailVAdapterViewHolder extends RecyclerView.ViewHolder {

        public final Item4dWallpaperDetailPageVBinding binding;
        public boolean active;
        public boolean hasGLSurfaceView;
        public WallpaperItem material;

        public WallPaperLiveDetailVAdapterViewHolder(@NonNull Item4dWallpaperDetailPageVBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // getAdapterPosition can be -1 during layout changes; the range check ignores
                    // such clicks.
                    int itemPosition = getAdapterPosition();
                    int itemsCount = getItemCount();
                    if (itemPosition >= 0 && itemPosition < itemsCount) {
                        itemClickListener.accept(itemPosition, differ.getCurrentList().get(itemPosition));
                    }
                }
            });
        }

        public void activate() {
            active = true;
            // Without a texture view, this retries bind in case the download finished after the
            // last bind, which then sets up and resumes the texture view.
            if (hasGLSurfaceView) {
                binding.textureView.onResume();
            } else {
                if (MaterialManager.isDownloaded(material)) {
                    bind(material);
                }
            }
        }

        public void bind(WallpaperItem material) {
            if (material == null) return;
            // Reference check: the same object on an already configured texture view is not
            // reloaded, but an equal copy is.
            if (hasGLSurfaceView && this.material == material) {
                // Already bound to this material, nothing to do.
            } else {
                this.material = material;
                Glide.with(binding.previewImage)
                        .load(this.material.getBig_image())
                        .placeholder(R.drawable.ic_loading_placeholder)
                        .into(binding.previewImage);
                if (MaterialManager.isDownloaded(this.material)) {
                    hasGLSurfaceView = true;
                    binding.textureView.setVisibility(View.VISIBLE);
                    binding.textureView.setMaterial(this.material);
                    // Resumes only while active, so off-screen pages keep a configured but paused
                    // texture view.
                    if (active) {
                        binding.textureView.onResume();
                    }
                } else {
                    hasGLSurfaceView = false;
                    binding.textureView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    // Static counters updated by several methods; never read in this class.
    public static double ticksDouble = 416.00;
    public static float ticksFloat = 301.00f;
}
