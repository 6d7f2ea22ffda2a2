/*
 * Shows a three-column grid of clock wallpapers fed by the LiveData of a shared repository, with
 * placeholder states for an empty list and for a network error that the title text retries.
 * initView must run before initData, since initView creates the view model that initData observes.
 * On an item click, the handler stores the item in selectedItem and may route through a native or
 * interstitial ad before openDetail starts the detail screen. pendingOpen marks the native-ad
 * route so that the next onActivityResult opens the detail.
 */
package com.dordevex.video.live.wallpaper.w_clock;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import app.ads.util.WallpaperItem;
import app.ads.download.AdConfig;
import app.ads.download.Analytics;
import app.ads.interstitial.InterstitialAdManager;
import app.ads.interstitial.ItemClickListener;
import app.wallpaper.NativeAdManager;
import app.clock.remote.ClockListNativeFirstTask;
import app.clock.remote.ClockListInterstitialFirstTask;

import com.dordevex.video.live.wallpaper.OffsetItemDecoration;
import com.dordevex.video.live.wallpaper.R;
import com.dordevex.video.live.wallpaper.a.c.BaseFragment;
import com.dordevex.video.live.wallpaper.adapters.WallPaperListAdapter;
import com.dordevex.video.live.wallpaper.databinding.FragmentMainClockBinding;

import java.util.HashMap;
import java.util.List;

public class ClockFragment extends BaseFragment<FragmentMainClockBinding> {

    public ClockViewModel viewModel;
    public WallPaperListAdapter adapter;

    /**
     * spanCount is both the grid span and adapter.rows, and columnCount goes to adapter.columns;
     * both are 3 here.
     */
    public int spanCount = 3;
    public int columnCount = 3;

    // 待打开的 item
    public WallpaperItem selectedItem;

    /**
     * True only while a native ad stands between a click and the detail; onActivityResult consumes
     * it, opens the detail once and resets it.
     */
    public boolean pendingOpen;

    @Override
    public void initView() {
        viewModel = new ViewModelProvider(this).get(ClockViewModel.class);

        // RecyclerView setting
        GridLayoutManager manager = new GridLayoutManager(requireContext(), spanCount);
        // A view type of 1 fills the whole row (3 of 3 spans), while every other item takes one
        // column; the lookup reads adapter, which is assigned below but before any layout pass.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 根据 position 对应的 item 返回不同的 spanSize
                return adapter.getItemViewType(position) == 1 ? spanCount : 1;
            }
        });
        binding.recyclerView.setLayoutManager(manager);
        adapter = new WallPaperListAdapter(requireContext());
        adapter.rows = spanCount;
        adapter.columns = columnCount;

        int paddingLeft = binding.recyclerView.getPaddingLeft();
        binding.recyclerView.addItemDecoration(new OffsetItemDecoration(paddingLeft) {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Each later check overrides the earlier rect, so a view type 1 item in the first
                // row still ends with zero top and bottom rather than the first-row bottom gap.
                outRect.set(offset, offset, offset, offset);
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

                // 第一行顶部间距为0
                if ((position == 0) || (position == 1) || (position == 2)) {
                    outRect.set(paddingLeft, 0, paddingLeft, paddingLeft);
                }
                // 头部 item 上下间距为 0
                if (adapter.getItemViewType(position) == 1) {
                    outRect.set(paddingLeft, 0, paddingLeft, 0);
                }
            }
        });
        // With no item animator, diffs submitted through the differ are applied without change
        // animations.
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.setAdapter(adapter);
        // The retry title (shown after a network error) loads the list again.
        binding.titleText.setOnClickListener(v -> {
            binding.titleText.setVisibility(View.GONE);
            binding.subtitleText.setText(R.string.loading);
            // Nothing is updated here directly; the reload result reaches the screen through the
            // LiveData observed in initData, which calls updateList.
            viewModel.repository.dataSource.refreshIfStale();
        });

        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void accept(int position, Object data) {
                selectedItem = (WallpaperItem) data;
                // Reset on every click so a flag left by an earlier click does not carry over to
                // this item.
                pendingOpen = false;

                try {
                    if (AdConfig.isPercentEnabled("as_js", "click_as")) {

                        // Ads are tried on every (interval + 1)-th counted click: with interval 2,
                        // stored counts 0, 3, 6 and so on pass, while counts 1, 2, 4 and 5 open
                        // the detail directly. The counter starts at 0, so the first counted click
                        // is an ad click.
                        int interval = AdConfig.getIntConfig("as_js", "click_interval");
                        int clickCount = SPStaticUtils.getInt("theme_click", 0);
                        if ((clickCount % (interval + 1) == 0)) {

                            // native -> interstitial -> detail
                            if (AdConfig.isNativeFirst("click_st")) {
                                // Set before the native ad is shown so that onActivityResult opens
                                // the detail afterwards; if no native ad is shown, the flag is
                                // cleared below.
                                pendingOpen = true;
                                boolean shown = NativeAdManager.getInstance().showAdInFragment(ClockFragment.this, "clock_list");

                                if (!shown) {
                                    // The interstitial takes a ClockListNativeFirstTask callback in
                                    // place of pendingOpen, so the flag is cleared before it is
                                    // shown.
                                    pendingOpen = false;
                                    shown = InterstitialAdManager.getInstance().showAd(getActivity(), new ClockListNativeFirstTask(ClockFragment.this), "clock_list");
                                }

                                // Neither ad was shown, so the detail opens at once.
                                if (!shown) {
                                    openDetail();
                                }
                            } else {
                                // interstitial -> native -> detail
                                pendingOpen = false;
                                // The interstitial carries its own ClockListInterstitialFirstTask
                                // callback, so pendingOpen stays false on this path.
                                boolean shown = InterstitialAdManager.getInstance().showAd(getActivity(), new ClockListInterstitialFirstTask(ClockFragment.this), "clock_list");

                                if (!shown) {
                                    pendingOpen = true;
                                    shown = NativeAdManager.getInstance().showAdInFragment(ClockFragment.this, "clock_list");
                                }

                                if (!shown) {
                                    pendingOpen = false;
                                    openDetail();
                                }
                            }
                        } else {
                            openDetail();
                        }
                        // Saved after the ad decision and only when the percent gate passes, so
                        // clicks outside that gate do not advance the interval.
                        SPStaticUtils.put("theme_click", ++clickCount);

                    } else {
                        openDetail();
                    }

                } catch (Exception e) {
                    // Any exception from the config lookups or the ad managers, including a zero
                    // divisor when interval is -1, still opens the detail; the click counter is
                    // then not saved.
                    openDetail();
                }
            }
        });
    }

    @Override
    public void initData() {
        // Observed with the fragment as lifecycle owner; each emission goes to updateList, where
        // null and an empty list get different placeholders.
        viewModel.repository.dataSource.wallpaperList.observe(this, itemList -> updateList(itemList));
    }

    public void updateList(List itemList) {
        // A null list shows the network error with the title visible as a retry button, and an
        // empty list shows the empty tip with no retry; any items hide the placeholder and are
        // diffed into the adapter.
        if (itemList != null && itemList.size() > 0) {
            binding.contentGroup.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.GONE);
            adapter.differ.submitList(itemList);
        } else {
            binding.contentGroup.setVisibility(View.VISIBLE);
            if (itemList == null) {
                binding.iconImage.setImageResource(R.drawable.ic_no_net);
                binding.subtitleText.setText(R.string.network_error_tip);
                binding.titleText.setVisibility(View.VISIBLE);
            } else {
                binding.iconImage.setImageResource(R.drawable.ic_empty_list);
                binding.subtitleText.setText(R.string.list_empty_tip);
                binding.titleText.setVisibility(View.GONE);
            }
        }
    }

    public static ClockFragment newInstance() {
        // Returns a fragment with an empty arguments bundle.
        Bundle args = new Bundle();
        ClockFragment fragment = new ClockFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // 静态入口，打开指定 fragment 当前选中项的详情页
    public static void openDetailFor(ClockFragment fragment) {
        fragment.openDetail();
    }

    public final void openDetail() {
        if (selectedItem != null) {
            // The item is handed over through a static field on the detail activity, so that field
            // must be set before startActivity; when no item was selected, nothing opens and
            // nothing is logged.
            ClockWapaperDetailActivity.pendingMaterial = selectedItem;
            startActivity(new Intent(getContext(), ClockWapaperDetailActivity.class));
            //统计
            HashMap<String, String> params = new HashMap<>();
            params.put("name", selectedItem.getItem_name());
            Analytics.logEventWithParams("wallpaper4d_list_click", params);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fires for any request code and result, so the first activity result after a native ad
        // was shown opens the detail.
        if(pendingOpen) {
            openDetail();
            pendingOpen = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null){
            // Each lifecycle hook checks the adapter, because it exists only after initView has
            // run.
            adapter.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null){
            // Auto refresh runs only while the fragment is resumed: it is off in onPause and back
            // on in onResume.
            adapter.setAutoRefresh(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null){
            adapter.setAutoRefresh(true);
        }
    }
}
