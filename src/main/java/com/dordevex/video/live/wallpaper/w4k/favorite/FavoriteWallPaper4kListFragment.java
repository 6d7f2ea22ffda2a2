/*
 * Shows favorite wallpapers in a grid and opens the favorite detail screen when one is tapped,
 * sometimes after an ad. The activity-scoped view model supplies the flattened favorites list,
 * which showItems hands to the adapter's differ. It also supplies a settings option, and each
 * change of that option rebinds every row. A tap stores the item and its position in fields, then
 * handleItemClick decides whether an ad comes first. openDetail reads those fields later, called
 * from the click path, from the interstitial completion callback, or from onActivityResult after a
 * native ad screen returns.
 */
package com.dordevex.video.live.wallpaper.w4k.favorite;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.download.AdConfig;
import app.ads.download.Analytics;
import app.ads.download.WallpaperConfig;
import app.ads.interstitial.InterstitialAdManager;
import app.ads.interstitial.ItemClickListener;
import app.ads.util.WallpaperItem;
import app.wallpaper.NativeAdManager;

import com.blankj.utilcode.util.SPStaticUtils;
import app.task.action.runner.base.ActionBase;

import com.dordevex.video.live.wallpaper.OffsetItemDecoration;
import com.dordevex.video.live.wallpaper.a.c.BaseFragment;
import com.dordevex.video.live.wallpaper.adapters.WallPaperListAdapter;
import com.dordevex.video.live.wallpaper.databinding.FragmentWallpaperListBinding;

import java.util.HashMap;
import java.util.List;

public class FavoriteWallPaper4kListFragment extends BaseFragment<FragmentWallpaperListBinding> {

    /**
     * Set while a native ad screen may be showing, so onActivityResult knows to continue to the
     * detail page; it is cleared at the start of each click and once it has been used.
     */
    public boolean awaitingAdResult;
    public ProgressDialog progressDialog;
    public FavoriteWallPaper4kListViewModel viewModel;
    public WallPaperListAdapter adapter;
    /**
     * Grid span count; a row of view type 1 takes all spans, so it fills a whole row.
     */
    public int spanCount = 3;
    public int columnCount = 3;
    /**
     * Written by the click listener and read by openDetail, possibly after an ad, so these always
     * describe the last tapped item.
     */
    public WallpaperItem selectedItem;
    public int selectedPosition;

    @Override
    public void initData() {
        // Uses viewModel, which initView assigns, so initView must run before this.
        viewModel.items.observe(this, this::showItems);
        viewModel.repository.primaryOption.observe(this, this::refreshAdapter);
    }

    @Override
    public void initView() {
        // Scoped to the activity, so the same instance outlives this fragment's views and is
        // returned to any other fragment of that activity asking for this class.
        viewModel = new ViewModelProvider(requireActivity()).get(FavoriteWallPaper4kListViewModel.class);
        binding.subtitleText.setVisibility(View.GONE);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Processing...");
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example with 3 spans: a type 1 row takes all 3 and stands alone, while every
                // other item takes 1, giving three per row.
                switch (adapter.getItemViewType(position)) {
                    case 1:
                        return spanCount;
                    default:
                        return 1;
                }
            }
        });
        binding.wallpaperList.setLayoutManager(layoutManager);
        adapter = new WallPaperListAdapter(requireContext());
        adapter.rows = spanCount;
        adapter.columns = columnCount;
        int padding = binding.wallpaperList.getPaddingLeft();
        binding.wallpaperList.addItemDecoration(new OffsetItemDecoration(padding) {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Default gap on every side, which the checks below may replace; the later set
                // wins, so a type 1 row among the first three positions ends with no top or bottom
                // gap.
                outRect.set(offset, offset, offset, offset);
                int position =
                        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                // The first three adapter positions get no top gap and the list's left padding at
                // the sides and bottom.
                if (position == 0 || position == 1 || position == 2) {
                    outRect.set(padding, 0, padding, padding);
                }
                switch (adapter.getItemViewType(position)) {
                    case 1:
                        outRect.set(padding, 0, padding, 0);
                        return;
                }
            }
        });
        // With no animator, the full rebind in refreshAdapter updates rows without change
        // animations.
        binding.wallpaperList.setItemAnimator(null);
        binding.wallpaperList.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener<WallpaperItem>() {
            @Override
            public void accept(int position, WallpaperItem item) {
                selectedItem = item;
                selectedPosition = position;
                handleItemClick();
            }
        });
    }


    public void refreshAdapter(WallpaperConfig wallpaperOption) {
        // Rebinds every current row each time the option emits, so rows redraw with the new
        // setting while the list itself stays the same.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            // The null check skips release when the adapter was never created.
            adapter.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            // Auto refresh runs only while the fragment is resumed: it is switched off here and
            // back on in onResume.
            adapter.setAutoRefresh(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.setAutoRefresh(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void openDetail() {
        // Does nothing when no item has been tapped; otherwise passes group 0 and the tapped
        // adapter position as the index.
        if (selectedItem != null) {
            Intent intent = new Intent(requireActivity(), FavoriteWallpaper4kDetailVActivity.class);
            intent.putExtra("group_id", 0);
            intent.putExtra("group_index", selectedPosition);
            startActivity(intent);
            HashMap<String,String> hashMap = new HashMap<>();
            hashMap.put("name", selectedItem.getItem_name());
            Analytics.logEventWithParams("f_4k_wallpaper_list_click",hashMap);
        }

    }

    public final void showItems(List<WallpaperItem> items) {
        // The icon shows for a null or empty list, and the subtitle stays hidden in both cases.
        adapter.differ.submitList(items);

        if (items == null || items.size() == 0) {
            binding.iconImage.setVisibility(View.VISIBLE);
            binding.subtitleText.setVisibility(View.GONE);
        } else {
            binding.iconImage.setVisibility(View.GONE);
            binding.subtitleText.setVisibility(View.GONE);
        }
    }

    public void handleItemClick() {
        // Reset so a flag left from an earlier click cannot open the detail page on an unrelated
        // activity result.
        awaitingAdResult = false;

        try {
            // When this check fails, no ad is tried and the click counter does not advance.
            if (AdConfig.isPercentEnabled("as_js", "click_as")) {
                int clickInterval = AdConfig.getIntConfig("as_js", "click_interval");
                //点击次数
                int clickCount = SPStaticUtils.getInt("theme_click", 0);
                boolean isAdShown;
                // An ad is tried on every (interval + 1)th click, counting from 0. With
                // click_interval 2, counts 0, 3 and 6 try an ad, while counts 1, 2, 4 and 5 open
                // the page directly. An interval of -1 divides by zero, and the catch below then
                // opens the page.
                if ((clickCount % (clickInterval + 1) == 0)) {
                    if (AdConfig.isNativeFirst("click_st")) {
                        // native first, interstitial as fallback
                        awaitingAdResult = true;
                        isAdShown = NativeAdManager.getInstance().showAdInFragment(this,"f_4k_wallpaper_list");

                        if (!isAdShown) {
                            awaitingAdResult = false;
                            isAdShown = InterstitialAdManager.getInstance().showAd(getActivity(), new ActionBase() {
                                @Override
                                public void onComplete() {
                                    onAdDismissed(FavoriteWallPaper4kListFragment.this);
                                }
                            },"f_4k_wallpaper_list");
                        }
                        // Neither ad was shown, so open the page now.
                        if (!isAdShown) {
                            openDetail();
                        }
                    } else {
                        awaitingAdResult = false;
                        // default 插屏
                        isAdShown = InterstitialAdManager.getInstance().showAd(getActivity(), new ActionBase() {
                            @Override
                            public void onComplete() {
                                onAdDismissed(FavoriteWallPaper4kListFragment.this);
                            }
                        },"f_4k_wallpaper_list");
                        if (!isAdShown) {//当插屏广告展示失败 的时候 在展示native
                            // Raised only for the native fallback, since its return goes through
                            // onActivityResult.
                            awaitingAdResult = true;
                            isAdShown = NativeAdManager.getInstance().showAdInFragment(this,"f_4k_wallpaper_list");
                        }
                        if (!isAdShown) {//当native和插屏都失败的时候，打开下一页
                            awaitingAdResult = false;
                            openDetail();
                        }
                    }
                } else {//不满足广告展示条件，打开下一页，点击 +1
                    openDetail();
                }
                // In this branch the counter advances on each click, whether or not an ad was
                // shown, and it is kept in shared preferences across launches.
                ++clickCount;
                SPStaticUtils.put("theme_click", clickCount);
            } else {
                openDetail();
            }
        } catch (Exception e) {
            // A failure in the config, preferences or ad calls still opens the detail page.
            openDetail();

        }
    }

    /**
     * Static target for the interstitial completion callbacks, which pass in this fragment.
     */
    public static void onAdDismissed(FavoriteWallPaper4kListFragment fragment) {
        fragment.openDetail();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (awaitingAdResult) { // continue to the detail page once the native ad screen returns
            openDetail();
            // Cleared after opening so a later result does not open the page again.
            awaitingAdResult = false;
        }
    }

    public static FavoriteWallPaper4kListFragment newInstance() {
        Bundle args = new Bundle();
        FavoriteWallPaper4kListFragment fragment = new FavoriteWallPaper4kListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
