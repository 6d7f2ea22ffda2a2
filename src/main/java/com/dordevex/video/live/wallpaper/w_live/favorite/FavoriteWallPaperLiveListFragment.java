/*
 * Shows the favorite live wallpapers in a grid fed by a view model scoped to the activity, and
 * opens a detail screen when an item is tapped, sometimes after an ad. initView builds the view
 * model, grid layout, spacing and adapter, and initData then observes the item list and a settings
 * option. A tap stores selectedItem and selectedIndex, and handleItemClick decides whether an ad
 * comes before openSelectedDetail. pendingOpen carries that open across an ad screen until
 * onActivityResult. Pause and resume switch the adapter's auto-refresh, and destroying the view
 * releases the adapter.
 */
package com.dordevex.video.live.wallpaper.w_live.favorite;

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

import app.task.action.runner.base.ActionBase;
import com.blankj.utilcode.util.SPStaticUtils;
import app.wallpaper.NativeAdManager;
import app.ads.interstitial.InterstitialAdManager;
import app.ads.download.AdConfig;
import app.ads.download.Analytics;
import app.ads.download.WallpaperConfig;
import app.ads.util.WallpaperItem;

import com.dordevex.video.live.wallpaper.OffsetItemDecoration;
import com.dordevex.video.live.wallpaper.a.c.BaseFragment;
import com.dordevex.video.live.wallpaper.adapters.WallPaperListAdapter;
import com.dordevex.video.live.wallpaper.databinding.FragmentWallpaperListBinding;

import java.util.HashMap;
import java.util.List;

public class FavoriteWallPaperLiveListFragment extends BaseFragment<FragmentWallpaperListBinding> {


    public WallPaperListAdapter adapter;


    /**
     * Obtained from the activity's ViewModelProvider, so fragments of the same activity share one
     * instance.
     */
    public FavoriteWallPaperLiveListViewModel viewModel;
    /**
     * Number of grid columns; a full-width row spans all of them.
     */
    public int spanCount = 3;

    public int columnCount = 3;


    public ProgressDialog progressDialog;

    public WallpaperItem selectedItem;

    public int selectedIndex;


    public static FavoriteWallPaperLiveListFragment newInstance() {
        Bundle args = new Bundle();
        FavoriteWallPaperLiveListFragment fragment = new FavoriteWallPaperLiveListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // Both observers dereference viewModel, which initView assigns, so initView must run
        // before initData.
        viewModel.items.observe(this, this::onItemsLoaded);
        // The config value itself is ignored; any change rebinds every visible item.
        viewModel.repository.primaryOption.observe(this, this::refreshAdapter);
    }

    @Override
    public void initView() {
        viewModel = new ViewModelProvider(requireActivity()).get(FavoriteWallPaperLiveListViewModel.class);


        binding.subtitleText.setVisibility(View.GONE);


        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Processing...");

        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // View type 1 takes the whole row
                int itemType = adapter.getItemViewType(position);
                if (itemType == 1) {
                    return spanCount;
                }

                // Every other item fills one of the spanCount cells, giving three items per row.
                return 1;
            }
        });

        binding.wallpaperList.setLayoutManager(layoutManager);

        adapter = new WallPaperListAdapter(requireContext());
        adapter.rows = spanCount;
        adapter.columns = columnCount;
        // The list's left padding is reused as the spacing around items, so the grid gap follows
        // the layout's padding.
        final int paddingLeft = binding.wallpaperList.getPaddingLeft();

        binding.wallpaperList.addItemDecoration(new OffsetItemDecoration(paddingLeft) {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set(offset, offset, offset, offset);
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                // No top offset for the first three positions
                if (position == 0
                        || position == 1
                        || position == 2
                ) {
                    // Items in the first row get no top margin but a bottom one, so the grid
                    // starts flush with the list's padding.
                    outRect.set(paddingLeft, 0, paddingLeft, paddingLeft);
                }

                int itemViewType = adapter.getItemViewType(position);
                // Checked last, so a full-width item overrides the first-row rule and gets no
                // vertical margins at all.
                if (itemViewType == 1) {
                    outRect.set(paddingLeft, 0, paddingLeft, 0);
                }
            }
        });

        // Without an item animator, the full-range rebind in refreshAdapter does not fade or flash
        // the items.
        binding.wallpaperList.setItemAnimator(null);
        binding.wallpaperList.setAdapter(adapter);

        adapter.setOnItemClickListener((position, item) -> {
            selectedItem = item;
            selectedIndex = position;
            handleItemClick();
        });
    }


    public void refreshAdapter(WallpaperConfig config) {
        // Marks every position changed, from 0 to the current count, rather than diffing, so each
        // bound view is redrawn.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    public final void openSelectedDetail() {
        if (selectedItem != null) {
            Intent intent = new Intent(requireActivity(), FavoriteWallpaperLiveDetailVActivity.class);
            // The detail screen receives only group 0 and the tapped position, not the item, so
            // selectedIndex must match the list the detail side reads.
            intent.putExtra("group_id", 0);
            intent.putExtra("group_index", selectedIndex);
            startActivity(intent);

            HashMap<String, String> params = new HashMap<>();
            params.put("name", selectedItem.getItem_name());
            // The analytics event is only sent after the detail screen has been started and never
            // when no item is selected.
            Analytics.logEventWithParams("f_live_wallpaper_list_click", params);
        }
    }

    // Set while an ad screen was started for result; the detail is opened in onActivityResult
    public boolean pendingOpen;

    public final void onItemsLoaded(List<WallpaperItem> items) {

        // The list goes to the adapter's differ before the empty check, so a null or empty result
        // clears the grid.
        adapter.differ.submitList(items);
        // The icon is shown only for a null or empty list; the subtitle stays hidden in both
        // branches.
        if (items == null || items.size() == 0) {
            binding.iconImage.setVisibility(View.VISIBLE);
            binding.subtitleText.setVisibility(View.GONE);

        } else {
            binding.iconImage.setVisibility(View.GONE);
            binding.subtitleText.setVisibility(View.GONE);
        }
    }

    public void handleItemClick() {

        // Cleared first so that a flag left over from an earlier tap cannot trigger a second open
        // in onActivityResult.
        pendingOpen = false;

        try {
            // With the ad switch off, the click counter is not advanced.
            if (!AdConfig.isPercentEnabled("as_js", "click_as")) {
                openSelectedDetail();
                return;
            }
            int interval = AdConfig.getIntConfig("as_js", "click_interval");
            int clickCount = SPStaticUtils.getInt("theme_click", 0);

            // An ad is shown on every (interval + 1)-th click
            if (clickCount % (interval + 1) == 0) {
                if (AdConfig.isNativeFirst("click_st")) {
                    // Set before the native ad is shown, because that ad's screen reports back
                    // through onActivityResult, which then opens the detail.
                    this.pendingOpen = true;

                    boolean shown = NativeAdManager.getInstance().showAdInFragment(this, "f_live_wallpaper_list");
                    if (!shown) {
                        this.pendingOpen = false;
                        shown = InterstitialAdManager.getInstance().showAd(this.getActivity(), new ActionBase() {
                            @Override
                            public void onComplete() {
                                FavoriteWallPaperLiveListFragment.this.openSelectedDetail();
                            }

                        }, "f_live_wallpaper_list");
                    }

                    // Reached with shown still false only when neither ad type could be shown, so
                    // the detail opens at once.
                    if (!shown) {
                        openSelectedDetail();
                    }
                } else {
                    this.pendingOpen = false;
                    boolean shown = InterstitialAdManager.getInstance().showAd(this.getActivity(), new ActionBase() {
                        @Override
                        public void onComplete() {
                            FavoriteWallPaperLiveListFragment.this.openSelectedDetail();
                        }
                    }, "f_live_wallpaper_list");
                    if (!shown) {
                        // The interstitial failed, so the native ad is tried next with pendingOpen
                        // set for its result.
                        this.pendingOpen = true;
                        shown = NativeAdManager.getInstance().showAdInFragment(this, "f_live_wallpaper_list");
                    }
                    if (!shown) {
                        this.pendingOpen = false;
                        openSelectedDetail();
                    }

                }

            } else {
                openSelectedDetail();
            }
            // The counter is stored only after a normal pass; if an exception is thrown, the count
            // stays the same and the next tap hits the same case.
            SPStaticUtils.put("theme_click", clickCount + 1);

        } catch (Exception e) {
            // Any failure in the ad decision still opens the detail, so a tap is never lost.
            openSelectedDetail();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity result opens the detail while the flag is set; requestCode is not checked.
        if (this.pendingOpen) {
            this.openSelectedDetail();
            this.pendingOpen = false;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            // Paused together with the fragment and resumed in onResume, so the adapter only
            // refreshes itself while the fragment is in the foreground.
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
}
