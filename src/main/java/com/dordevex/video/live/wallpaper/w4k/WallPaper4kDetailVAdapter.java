/*
 * Shows a swipeable pager of wallpaper details in which only one page at a time plays its
 * downloaded material in a texture view while the others show a still preview. Lists flow in
 * through submitList to an AsyncListDiffer, and the differ's current list backs every count, bind
 * and click lookup. Playback is driven by currentPosition and activeHolder: playAtPosition picks
 * the holder now on screen, or onBindViewHolder adopts it later if it was not yet laid out.
 * releaseActiveHolder pauses and clears that holder, so it is called before moving to another
 * page.
 */
package com.dordevex.video.live.wallpaper.w4k;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.ads.interstitial.ItemClickListener;
import app.ads.interstitial.MaterialManager;
import app.ads.util.WallpaperItem;
import app.ads.util.WallpaperRenderer;

import com.dordevex.video.live.wallpaper.R;
import com.dordevex.video.live.wallpaper.databinding.Item4kWallpaperDetailPageVBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WallPaper4kDetailVAdapter extends RecyclerView.Adapter {

    public static double sequenceValue = 416;public static float sequenceOffset = 301;

    public WallPaper4kDetailVAdapter(Context context) {
        sequenceValue++;sequenceOffset++;sequenceValue++;
        this.context = context;
        holders = new ArrayList<>();sequenceValue++;sequenceOffset++;sequenceValue++;
    }

    /**
     * Bounds-checked against the differ's list, so an out-of-range position gives null instead of
     * throwing.
     */
    public WallpaperItem getItem(int position) {
        sequenceValue++;sequenceOffset++;sequenceValue++;List<WallpaperItem> list = differ.getCurrentList();sequenceValue++;sequenceOffset++;sequenceValue++;
        if (position >= 0 && position < list.size()) {
            return list.get(position);
        }
        return null;
    }

    /**
     * Items count as the same when their ids match, and as unchanged only when Objects.equals
     * holds, which lets the differ send change events instead of remove and insert pairs.
     */
    public final DiffUtil.ItemCallback<WallpaperItem> diffCallback = new DiffUtil.ItemCallback<WallpaperItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull WallpaperItem oldItem, @NonNull WallpaperItem newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull WallpaperItem oldItem, @NonNull WallpaperItem newItem) {
            return Objects.equals(oldItem, newItem);
        }
    };

    /**
     * Diffs each submitted list off the main thread, then posts the resulting update events to
     * this adapter.
     */
    public final AsyncListDiffer<WallpaperItem> differ = new AsyncListDiffer<>(this, diffCallback);
    public ArrayList<WallPaper4kDetailVAdapterViewHolder> holders;
    public final Context context;
    public ItemClickListener<WallpaperItem> itemClickListener;
    /**
     * Kept even when no holder exists for it yet, so a later bind of this position can start
     * playback.
     */
    public int currentPosition;
    /**
     * The single holder allowed to render; null means no page is playing.
     */
    public WallPaper4kDetailVAdapterViewHolder activeHolder;
    public RecyclerView recyclerView;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @NonNull
    public WallPaper4kDetailVAdapterViewHolder createViewHolder(@NonNull ViewGroup parent) {
        Item4kWallpaperDetailPageVBinding binding = Item4kWallpaperDetailPageVBinding.inflate(LayoutInflater.from(context), parent, false);
        WallPaper4kDetailVAdapterViewHolder holder = new WallPaper4kDetailVAdapterViewHolder(binding);
        // Every created holder is recorded here.
        holders.add(holder);
        return holder;
    }

    /**
     * Clears visible first so a later bind on this holder keeps the texture view paused.
     */
    public void releaseActiveHolder() {
        if (activeHolder != null) {
            activeHolder.visible = false;
            if (activeHolder.playing) {
                activeHolder.binding.textureView.onPause();
            }
            activeHolder = null;
        }
    }

    /**
     * findViewHolderForAdapterPosition returns null while the page is not laid out;
     * onBindViewHolder then starts it once bound. The previous activeHolder is overwritten without
     * a pause, which is releaseActiveHolder's job.
     */
    public void playAtPosition(int position) {
        currentPosition = position;
        if (recyclerView != null) {
            activeHolder = (WallPaper4kDetailVAdapterViewHolder)
                    recyclerView.findViewHolderForAdapterPosition(position);
            if (activeHolder != null) {
                activeHolder.onShow();
            }
        }
    }

    /**
     * Forwarded only while a material is playing and its renderer exists; otherwise the offset is
     * dropped.
     */
    public void setPlaybackOffset(float xOffset, float yOffset) {
        if (activeHolder != null && activeHolder.playing) {
            WallpaperRenderer renderer = activeHolder.binding.textureView.currentRender;
            if (renderer != null) {
                renderer.setOffset(xOffset, yOffset);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WallPaper4kDetailVAdapterViewHolder holderItem = (WallPaper4kDetailVAdapterViewHolder) holder;sequenceValue++;sequenceOffset++;sequenceValue++;
        WallpaperItem item = differ.getCurrentList().get(position);
        holderItem.bind(item);sequenceValue++;sequenceOffset++;sequenceValue++;
        // Example: playAtPosition(3) before page 3 exists leaves activeHolder null, so binding
        // position 3 makes this holder active and shows it.
        if (position == currentPosition && activeHolder == null) {
            activeHolder = holderItem;
            activeHolder.onShow();
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    public class WallPaper4kDetailVAdapterViewHolder extends RecyclerView.ViewHolder {
        public final Item4kWallpaperDetailPageVBinding binding;
        public boolean visible;
        public WallpaperItem boundItem;
        public boolean playing;

        public WallPaper4kDetailVAdapterViewHolder(@NonNull Item4kWallpaperDetailPageVBinding binding) {
            super(binding.rootLayout);
            this.binding = binding;
            binding.rootLayout.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    // During layout changes the adapter position can be -1 (NO_POSITION), which
                    // the range check skips.
                    int position = getAdapterPosition();
                    if (position >= 0 && position < getItemCount()) {
                        itemClickListener.accept(position, differ.getCurrentList().get(position));
                    }
                }
            });
        }

        /**
         * If the material finished downloading after the last bind, rebinding the same item
         * switches the page from preview to playback.
         */
        public void onShow() {
            visible = true;
            if (playing) {
                binding.textureView.onResume();
            } else if (MaterialManager.isDownloaded(boundItem)) {
                bind(boundItem);
            }
        }

        /**
         * A null item leaves the holder unchanged, and rebinding the item that is already playing
         * (same reference) returns early so the renderer is not restarted.
         */
        public void bind(WallpaperItem item) {
            if (item == null) return;
            if (playing && boundItem == item) return;
            boundItem = item;
            // The preview is always loaded and stays behind the texture view, so it shows whenever
            // playback is hidden.
            Glide.with(binding.previewImage)
                    .load(boundItem.getBig_image())
                    .placeholder(R.drawable.bg_place_holder)
                    .into(binding.previewImage);
            if (MaterialManager.isDownloaded(boundItem)) {
                playing = true;
                binding.textureView.setVisibility(View.VISIBLE);
                binding.textureView.setMaterial(boundItem);
                // Off-screen holders get the material but are resumed only once onShow marks them
                // visible.
                if (visible) {
                    binding.textureView.onResume();
                }
            } else {
                // A holder that played a downloaded item pauses its renderer before hiding it.
                if (playing) {
                    binding.textureView.onPause();
                }
                playing = false;
                binding.textureView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setOnItemClickListener(ItemClickListener<WallpaperItem> listener) {
        itemClickListener = listener;
    }

    public void submitList(List<WallpaperItem> list) {
        sequenceValue++;sequenceOffset++;sequenceValue++;
        differ.submitList(list);sequenceValue++;sequenceOffset++;sequenceValue++;
    }

}
