/*
 * Shows the favorite wallpapers in a three-column grid and opens a detail screen when one is
 * tapped, sometimes after an ad. Items come from the activity-scoped view model's LiveData into
 * the adapter's differ. Config changes redraw every row. A click stores the item and position,
 * then onItemClicked uses a click counter in shared preferences to decide whether to try an ad.
 * Detail opens directly, from the interstitial's finish callback, or in onActivityResult while
 * awaitingAd is set. initData reads viewModel, so it relies on initView having run first.
 */
package com.dordevex.video.live.wallpaper.w4d.favorite;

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

import com.blankj.utilcode.util.SPStaticUtils;
import app.ads.util.WallpaperItem;
import app.ads.download.WallpaperConfig;
import app.ads.download.AdConfig;
import app.ads.download.Analytics;
import app.ads.interstitial.InterstitialAdManager;
import app.wallpaper.NativeAdManager;
import app.task.action.runner.base.ActionBase;

import com.dordevex.video.live.wallpaper.OffsetItemDecoration;
import com.dordevex.video.live.wallpaper.a.c.BaseFragment;
import com.dordevex.video.live.wallpaper.adapters.WallPaperListAdapter;
import com.dordevex.video.live.wallpaper.databinding.FragmentWallpaperListBinding;

import java.util.HashMap;
import java.util.List;

public class FavoriteWallPaper4dListFragment extends BaseFragment<FragmentWallpaperListBinding> {


    public ProgressDialog progressDialog;
    public FavoriteWallPaper4dListViewModel viewModel;
    public WallPaperListAdapter adapter;
    /**
     * Serves as both the grid's span count and the span size of full-width rows, so changing it
     * changes both.
     */
    public int spanCount = 3;
    public int columnCount = 3;
    public WallpaperItem selectedItem;
    public int selectedPosition;
    /**
     * Set only while a native ad is the pending path, so that onActivityResult knows to open the
     * detail afterwards.
     */
    public boolean awaitingAd;

    public static FavoriteWallPaper4dListFragment newInstance() {
        Bundle args = new Bundle();
        FavoriteWallPaper4dListFragment fragment = new FavoriteWallPaper4dListFragment();
        // The arguments bundle is always empty; the fragment takes no parameters.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // Any change to the primary wallpaper config redraws every row, so the rows pick up the
        // new config.
        viewModel.items.observe(this, this::showItems);
        viewModel.settings.primaryOption.observe(this, this::refreshAdapter);
    }

    @Override
    public void initView() {
        // Scoped to the host activity, so any fragment of that activity asking for this class gets
        // the same instance and its list.
        viewModel = new ViewModelProvider(requireActivity()).get(FavoriteWallPaper4dListViewModel.class);
        binding.subtitleText.setVisibility(View.GONE);
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("Processing...");


        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With spanCount 3, a type 1 item fills a row alone and other items sit three to a
                // row.
                int type = adapter.getItemViewType(position);
                // view type 1 takes the whole row
                if (type == 1) {
                    return spanCount;
                }
                return 1;
            }
        });
        binding.wallpaperList.setLayoutManager(layoutManager);
        adapter = new WallPaperListAdapter(requireContext());
        adapter.rows = spanCount;
        adapter.columns = columnCount;
        int paddingLeft = binding.wallpaperList.getPaddingLeft();
        binding.wallpaperList.addItemDecoration(new OffsetItemDecoration(paddingLeft) {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Each item starts with the decoration's offset on all four sides before the cases
                // below replace it.
                outRect.set(offset, offset, offset, offset);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                int position = layoutParams.getViewLayoutPosition();
                // Layout positions 0 to 2 form the first row when those items are single-span: no
                // top gap, and paddingLeft on the other sides.
                if (position == 0 || position == 1 || position == 2 ) {
                    outRect.set(paddingLeft, 0, paddingLeft, paddingLeft);
                }
                int type = adapter.getItemViewType(position);
                // Checked last, so a type 1 item gets only horizontal padding, even at positions 0
                // to 2.
                if (type == 1) {
                    outRect.set(paddingLeft, 0, paddingLeft, 0);
                }
            }
        });

        // With no animator, the full-range refresh in refreshAdapter redraws rows without change
        // animations.
        binding.wallpaperList.setItemAnimator(null);
        binding.wallpaperList.setAdapter(adapter);
        adapter.setOnItemClickListener((position, item) -> {
            selectedItem = item;
            selectedPosition = position;
            onItemClicked();
        });
    }

    public void refreshAdapter(WallpaperConfig config) {
        // The config argument is ignored; every bound row is rebound so it re-reads current
        // settings.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    public final void openDetail() {
        if (selectedItem != null) {
            Intent intent = new Intent(requireActivity(), FavoriteWallpaper4dDetailVActivity.class);
            // The group is fixed at 0 and the index is the position in the flattened list the view
            // model builds.
            intent.putExtra("group_id", 0);
            intent.putExtra("group_index", selectedPosition);
            startActivity(intent);
            // Analytics is logged only when an item was selected, after the detail activity has
            // been started.
            HashMap<String, String> params = new HashMap<>();
            params.put("name", selectedItem.getItem_name());
            Analytics.logEventWithParams("f_4d_wallpaper_list_click", params);
        }
    }

    public final void showItems(List<WallpaperItem> items) {
        adapter.differ.submitList(items);
        // A null or empty list shows the empty-state icon; the subtitle stays hidden in both
        // cases.
        if (items == null || items.size() == 0) {
            binding.iconImage.setVisibility(View.VISIBLE);
            binding.subtitleText.setVisibility(View.GONE);
        } else {
            binding.iconImage.setVisibility(View.GONE);
            binding.subtitleText.setVisibility(View.GONE);
        }
    }

    // Every (interval + 1)th click tries to show an ad before the detail screen opens.
    public void onItemClicked() {
        // Cleared on every click so a flag left over from an earlier native ad can't open a second
        // detail.
        awaitingAd = false;
        try {
        if (AdConfig.isPercentEnabled("as_js", "click_as")) {
            final int interval = AdConfig.getIntConfig("as_js", "click_interval");
            // The counter persists across launches because it is read from and written to shared
            // preferences.
            final int clickCount = SPStaticUtils.getInt("theme_click", 0);

            // With interval 2 the modulus is 3, so counts 0, 3 and 6 try an ad while 1, 2, 4 and 5
            // open directly; an interval of -1 makes the modulus zero, and the ArithmeticException
            // falls to the catch.
            if (clickCount % (interval + 1) == 0) {
                if (AdConfig.isNativeFirst("click_st")) {
                    awaitingAd = true;
                        boolean adShown = NativeAdManager.getInstance().showAdInFragment(this, "f_4d_wallpaper_list");
                        // If the native ad isn't shown, the flag is cleared and an interstitial is
                        // tried; its finish callback opens the detail.
                        if (!adShown) {
                            awaitingAd = false;
                            adShown = InterstitialAdManager.getInstance().showAd(getActivity(), new ActionBase() {
                                @Override
                                public void onFinished() {
                                    onAdClosed(FavoriteWallPaper4dListFragment.this);
                                }
                            }, "f_4d_wallpaper_list");
                        }
                    if (!adShown) {
                        openDetail();
                    }
                } else {
                    awaitingAd = false;
                    boolean adShown = InterstitialAdManager.getInstance().showAd(getActivity(), new ActionBase() {
                        @Override
                        public void onFinished() {
                            onAdClosed(FavoriteWallPaper4dListFragment.this);
                        }
                    }, "f_4d_wallpaper_list");
                    if (!adShown) {
                        // When falling back to a native ad, the flag is raised before showing it
                        // and lowered again if that fails too.
                        awaitingAd = true;
                        adShown = NativeAdManager.getInstance().showAdInFragment(this, "f_4d_wallpaper_list");
                    }
                    if (!adShown) {
                        awaitingAd = false;
                        openDetail();
                    }
                }
            } else {
                openDetail();
            }
            // The counter advances on every click while the percent check passes, whether or not
            // an ad was shown; clicks that reach the catch don't advance it.
            SPStaticUtils.put("theme_click", clickCount + 1);
        } else {
                openDetail();
            }
        } catch (Exception e) {
            // Any exception from the config or ad calls still opens the detail, so a click is
            // never lost.
            openDetail();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (awaitingAd) {
            openDetail();
            // The flag is cleared after opening so a later, unrelated activity result doesn't open
            // the detail again.
            awaitingAd = false;
        }
    }

    public static void onAdClosed(FavoriteWallPaper4dListFragment fragment) {
        fragment.openDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            // Releases the adapter's resources when the view goes away, since the fragment
            // instance can outlive its view.
            adapter.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            // Auto refresh runs only between onResume and onPause.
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
