/*
 * Backs a wallpaper grid whose items come from an AsyncListDiffer and, when native ads are
 * enabled, inserts one ad slot after each full block of rows*columns wallpapers. Adapter positions
 * and data positions then differ by the number of ad slots before them, so getItemCount,
 * getItemViewType and MyViewHolder.getDataPosition must all use the same arithmetic. An ad slot
 * with no assigned ad is filled only while the list is idle. A scroll that leaves slots empty is
 * caught up 500 ms after scrolling stops, when a runnable on the main-thread handler calls
 * refreshVisibleAds. release destroys the pooled ads and cancels pending runnables.
 */
package com.dordevex.video.live.wallpaper.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.NativeAdAdapter;
import app.wallpaper.NativeAdPool;
import app.ads.download.AdConfig;
import app.ads.interstitial.ItemClickListener;
import app.ads.util.AdItem;
import app.ads.util.WallpaperItem;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.NativeAd;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.dordevex.video.live.wallpaper.R;
import com.dordevex.video.live.wallpaper.databinding.ItemWallpaperListBinding;
import com.dordevex.video.live.wallpaper.databinding.ItemWallpaperListNativeAdBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class WallPaperListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;

    /**
     * Every wallpaper holder made by onCreateViewHolder is appended here; ad holders are not.
     */
    public final ArrayList<MyViewHolder> holders;
    public ItemClickListener<WallpaperItem> itemClickListener;
    /**
     * Null when ads are disabled or after release; every ad branch checks it, and while it is null
     * the list has no ad slots.
     */
    public NativeAdPool nativeAdPool;

    /**
     * Set on attach; recyclerView is cleared on detach while layoutManager is kept for
     * refreshVisibleAds.
     */
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;

    // Scroll 监听
    public RecyclerView.OnScrollListener scrollListener;

    /**
     * Ad spacing: with 3 by 3 the slots fall at adapter positions 9, 19, 29 and so on, one after
     * every 9 wallpapers.
     */
    public int columns = 3, rows = 3;

    // 可见区域记录
    public int firstVisiblePosition, lastVisiblePosition;
    /**
     * Tied to the main looper so the scroll and preload runnables run on the UI thread, where
     * adapter notifications are made.
     */
    public Handler handler;
    /**
     * Non-null while a visible-ad refresh is pending; refreshRunnable likewise marks a scheduled
     * preload enable.
     */
    public Runnable scrollRunnable;
    public Runnable refreshRunnable;

    public WallPaperListAdapter(Context context) {
        this.context = context;
        holders = new ArrayList<>();
        handler = new Handler(Looper.getMainLooper());
        System.currentTimeMillis();
        // Ads are on only when AdConfig.isPercentEnabled returns true for these keys; otherwise
        // nativeAdPool stays null and the adapter is a plain list.
        if (AdConfig.isPercentEnabled("as_js", "list_native_as")) {
            nativeAdPool = new NativeAdAdapter(this.context);
            nativeAdPool.listener = new NativeAdPool.AdPoolListener() {
                @Override
                public void onAdPositionChanged(int position) {
                    // Ad refreshes are skipped while the list is scrolling or detached;
                    // refreshVisibleAds catches up once scrolling stops.
                    if (recyclerView == null || recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) return;
                    // Both bounds stay 0 until refreshVisibleAds records a range, and the first is
                    // also 0 at the top of the list; then every reported position is rebound,
                    // otherwise only those on screen.
                    if (firstVisiblePosition != 0 && lastVisiblePosition != 0) {
                        if (position < firstVisiblePosition || position > lastVisiblePosition) {
                            return;
                        }
                    }
                    notifyItemChanged(position);
                }
            };
        }
    }

    /**
     * Records the on-screen range, hands it to the pool, and walks each visible ad slot. A slot
     * with no ad assigned yet is rebound so onBindViewHolder, now running while idle, asks the
     * pool for one. A slot that already has an ad is rebound only if its holder is showing an ad
     * view.
     */
    public static void refreshVisibleAds(WallPaperListAdapter adapter) {
        if (adapter.nativeAdPool==null){
            return;
        }
        adapter.firstVisiblePosition = adapter.layoutManager.findFirstVisibleItemPosition();
        adapter.lastVisiblePosition = adapter.layoutManager.findLastVisibleItemPosition();
        adapter.nativeAdPool.minPosition = adapter.firstVisiblePosition;
        adapter.nativeAdPool.maxPosition = adapter.lastVisiblePosition;

        for (int i = adapter.firstVisiblePosition; i <= adapter.lastVisiblePosition; i++) {
            if (adapter.getItemViewType(i) == 1) {
                // positionAds is keyed by adapter position; a negative index means no ad has been
                // given to this slot.
                boolean needUpdate = adapter.nativeAdPool.positionAds.indexOfKey(i) < 0;
                if (needUpdate) {
                    adapter.notifyItemChanged(i);
                } else {
                    RecyclerView.ViewHolder holder = adapter.recyclerView.findViewHolderForAdapterPosition(i);
                    if (holder instanceof NativeAdViewHolder) {
                        NativeAdViewHolder nativeHolder = (NativeAdViewHolder) holder;
                        // A holder whose last bind left the container empty is not rebound here.
                        if (nativeHolder.bound) {
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * After this the pool is null, so getItemCount and getItemViewType count no ad slots.
     */
    public void release() {
        this.itemClickListener = null;
        // A pending refresh would find the pool gone.
        this.handler.removeCallbacksAndMessages(null);
        this.refreshRunnable = null;
        this.scrollRunnable = null;
        if (this.nativeAdPool != null) {
            NativeAdPool pool = (NativeAdAdapter) this.nativeAdPool;
            pool.released = true;
            pool.context = null;
            pool.listener = null;
            // Each key holds the NativeAd to destroy and each value the view that showed it.
            for (Iterator iterator = pool.adViews.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry entry = (Map.Entry) iterator.next();
                NativeAd nativeAd = ((AdItem) entry.getKey()).nativeAd;
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                View adView = (View) entry.getValue();
                // removeAllViews empties the whole parent container, detaching the ad view from
                // the list's layout.
                if (adView != null && adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeAllViews();
                }
            }
            pool.positionAds.clear();
            pool.adViews.clear();
            this.nativeAdPool = null;
        }
    }

    /**
     * true schedules preloading to start after 500 ms; false cancels that and stops preloading at
     * once.
     */
    public void setAutoRefresh(boolean autoRefresh) {
        if (nativeAdPool == null) return;

        if (autoRefresh) {
            if (this.refreshRunnable == null) {
                this.refreshRunnable = () -> nativeAdPool.setPreloadEnabled(true);
                // refreshRunnable is not cleared after it runs, so later true calls do nothing
                // until a false call resets it.
                this.handler.postDelayed(this.refreshRunnable, 500);
            }
        } else {
            if (this.refreshRunnable != null) {
                this.handler.removeCallbacks(this.refreshRunnable);
                this.refreshRunnable = null;
            }
            nativeAdPool.setPreloadEnabled(false);
        }
    }

    // 广告位：每 rows * columns 个壁纸后插入一个
    @Override
    public int getItemCount() {
        // One slot per full block: 20 wallpapers give 20 + 20/9 = 22 positions, with ads at 9 and
        // 19; 8 wallpapers give 8 and no slot.
        if (nativeAdPool != null) {
            return differ.getCurrentList().size() + differ.getCurrentList().size() / columns / rows;
        } else {
            return differ.getCurrentList().size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (nativeAdPool == null) {
            return 0;
        } else {
            // Position 19 gives (19 - 9) % 10 = 0, so it is an ad. For positions 1 to 8 the left
            // side is -8 to -1, never 0, and position 0 is excluded by the guard.
            if (position > 0 && (position - rows * columns) % (rows * columns + 1) == 0) {
                return 1;
            }
            return 0;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // The list must already have a GridLayoutManager set, since the cast and refreshVisibleAds
        // depend on it.
        this.layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (nativeAdPool != null) {
            // Built once and reused, so attaching again does not create a second listener object.
            if (scrollListener == null) {
                scrollListener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        // Reaching idle schedules one refresh; any other state cancels a pending
                        // one, so only a pause of at least 500 ms triggers it.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            if (scrollRunnable == null) {
                                scrollRunnable = () -> refreshVisibleAds(WallPaperListAdapter.this);
                                handler.postDelayed(scrollRunnable, 500);
                            }
                        } else {
                            if (scrollRunnable != null) {
                                handler.removeCallbacks(scrollRunnable);
                                scrollRunnable = null;
                            }
                        }
                    }
                };
            }

            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NativeAdViewHolder) {
            NativeAdViewHolder adHolder = (NativeAdViewHolder) holder;
            // Cleared first so a bind that returns early or gets no ad view leaves it false.
            adHolder.bound = false;

            adHolder.binding.adContainer.removeAllViews(); // 清除容器，避免重复添加

            if (nativeAdPool != null) {
                View adView = null;
                // The live adapter position is used to key the pool, not the position parameter.
                int adapterPosition = adHolder.getAdapterPosition();
                boolean needUpdate = nativeAdPool.positionAds.indexOfKey(adapterPosition) < 0;
                // An unassigned slot is left empty while scrolling or detached; the idle refresh
                // fills it later.
                if (needUpdate && (recyclerView == null || recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE)) {
                    return;
                }
                adView = nativeAdPool.getView(adapterPosition);
                if (adView != null) {
                    // A view can have only one parent, so an ad view recycled from another holder
                    // must be detached before addView.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeAllViews();
                    }
                    adHolder.binding.adContainer.addView(adView);
                    adHolder.bound = true;
                }
            }
        } else {
            // 普通壁纸图片加载
            MyViewHolder viewHolder = (MyViewHolder) holder;
            viewHolder.loadImage();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType 1 only comes from getItemViewType when the pool exists; otherwise a wallpaper
        // holder is made.
        if (nativeAdPool != null && viewType == 1) {
            // 广告 View Holder
            ItemWallpaperListNativeAdBinding binding = ItemWallpaperListNativeAdBinding.inflate(LayoutInflater.from(context), parent, false);
            return new NativeAdViewHolder(binding);
        } else {
            ItemWallpaperListBinding binding = ItemWallpaperListBinding.inflate(LayoutInflater.from(context), parent, false);
            MyViewHolder viewHolder = new MyViewHolder(binding);
            holders.add(viewHolder);
            return viewHolder;
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (scrollListener != null) {
            // The stored list is used, so it must still be set from the matching attach.
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        // A pending refresh would find no list; the next idle scroll after attaching posts one.
        if (scrollRunnable != null) {
            handler.removeCallbacks(scrollRunnable);
            scrollRunnable = null;
        }
        this.recyclerView = null;
    }

    public void setOnItemClickListener(ItemClickListener<WallpaperItem> listener) {
        this.itemClickListener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final ItemWallpaperListBinding binding;

        public MyViewHolder(@NonNull ItemWallpaperListBinding binding) {
            super(binding.rootCard);
            this.binding = binding;
            // 点击事件
            binding.rootCard.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // The data position is range-checked against the current list, so ads,
                    // NO_POSITION and a list shrunk since binding are ignored.
                    int dataPosition = getDataPosition();
                    int size = differ.getCurrentList().size();
                    if (dataPosition >= 0 && dataPosition < size) {
                        itemClickListener.accept(getDataPosition(), differ.getCurrentList().get(dataPosition));
                    }
                }
            });
        }

        // 去掉广告位后的数据下标
        public final int getDataPosition() {
            if (nativeAdPool == null) {
                return getAdapterPosition();
            }
            int position = getAdapterPosition();
            // Subtracts the ad slots before this position: 10 - 11/10 = 9, 20 - 21/10 = 18, 8 -
            // 9/10 = 8. NO_POSITION gives -1 - 0 = -1.
            return position - (position + 1) / (rows * columns + 1);
        }

        public void loadImage() {
            int position = getDataPosition();
            WallpaperItem item = differ.getCurrentList().get(position);
            // A null item is the add-your-own tile, shown with the add icon.
            Glide.with(binding.thumbnailImage).load(item == null ? (Object) R.drawable.ic_add_wallpaper : item.getSmall_image())
                    .placeholder(R.drawable.placeholder)
                    .centerCrop()
                    .into(binding.thumbnailImage);
        }
    }

    // ✅ 广告 ViewHolder（原生广告）
    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public final ItemWallpaperListNativeAdBinding binding;
        /**
         * True only while the container holds an ad view from the last bind; refreshVisibleAds
         * reads it.
         */
        public boolean bound = false;

        public NativeAdViewHolder(@NonNull ItemWallpaperListNativeAdBinding binding) {
            super(binding.rootLayout);
            this.binding = binding;
        }
    }

    /**
     * Identity and contents both use equals, so an edited item is reported as a removal plus an
     * insertion rather than a change.
     */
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
     * With ads the adapter's positions include the ad slots, which the differ's data positions
     * leave out, so a change rebinds the whole list; without ads they are the same positions.
     */
    public final ListUpdateCallback updateCallback = new ListUpdateCallback() {
        // Forwards exact ranges to this adapter's own notify methods, used only when there are no
        // ad slots.
        final AdapterListUpdateCallback direct = new AdapterListUpdateCallback(WallPaperListAdapter.this);

        @Override
        public void onInserted(int position, int count) {
            if (nativeAdPool == null) direct.onInserted(position, count); else notifyDataSetChanged();
        }

        @Override
        public void onRemoved(int position, int count) {
            if (nativeAdPool == null) direct.onRemoved(position, count); else notifyDataSetChanged();
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            if (nativeAdPool == null) direct.onMoved(fromPosition, toPosition); else notifyDataSetChanged();
        }

        @Override
        public void onChanged(int position, int count, Object payload) {
            if (nativeAdPool == null) direct.onChanged(position, count, payload); else notifyDataSetChanged();
        }
    };
    /**
     * Instance fields are set in source order, so the differ must stay below diffCallback and
     * updateCallback or it would get null callbacks.
     */
    public final AsyncListDiffer<WallpaperItem> differ = new AsyncListDiffer<>(updateCallback, new AsyncDifferConfig.Builder<>(diffCallback).build());


}
