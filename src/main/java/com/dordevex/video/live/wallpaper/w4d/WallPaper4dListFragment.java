/*
 * Shows the 4D wallpaper items as a grid fed by an activity-shared view model, and routes each tap
 * through an optional ad before opening a detail screen or the system image picker. initView must
 * run before initData, because viewModel is only assigned in initView. A click stores selectedItem
 * and selectedIndex, then handleItemClick either opens at once or shows an ad whose completion
 * callback, or a later onActivityResult while pendingOpen is set, calls openDetailOrPicker. Images
 * chosen in the picker are imported on an IO thread and passed to the local data source's data
 * store. Pause and resume switch the adapter's auto refresh, and onDestroyView releases it.
 */
package com.dordevex.video.live.wallpaper.w4d;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.task.action.runner.base.ActionBase;
import com.blankj.utilcode.util.SPStaticUtils;
import app.wallpaper.NativeAdManager;
import app.wallpaper.ToastHelper;
import app.ads.download.AdConfig;
import app.ads.download.Analytics;
import app.ads.download.WallpaperConfig;
import app.ads.util.WallpaperItem;
import app.ads.interstitial.WallpaperImportTask;
import app.ads.interstitial.InterstitialAdManager;

import com.blankj.utilcode.util.ThreadUtils;
import com.dordevex.video.live.wallpaper.OffsetItemDecoration;
import com.dordevex.video.live.wallpaper.a.c.BaseFragment;
import com.dordevex.video.live.wallpaper.adapters.WallPaperListAdapter;
import com.dordevex.video.live.wallpaper.databinding.FragmentWallpaperListBinding;

import java.util.HashMap;
import java.util.List;

public class WallPaper4dListFragment extends BaseFragment<FragmentWallpaperListBinding> {
    public WallPaperListAdapter adapter;
    /**
     * Item from the last click; when it is null, openDetailOrPicker opens the image picker instead
     * of the detail screen.
     */
    public WallpaperItem selectedItem;
    /**
     * Adapter position of the last click, sent to the detail screen as "group_index".
     */
    public int selectedIndex;
    /**
     * True only while a native ad is being shown for a click, so that onActivityResult can open
     * the remembered selection afterwards.
     */
    public boolean pendingOpen;
    /**
     * Grid span per row; full-width rows take all of it, other items take one span.
     */
    public int spanCount = 3;
    public WallPaper4dListViewModel viewModel;
    public ProgressDialog progressDialog;
    public int columnCount = 3;

    public WallPaper4dListFragment() {
    }

    public static WallPaper4dListFragment newInstance() {
        Bundle bundle = new Bundle();
        WallPaper4dListFragment fragment = new WallPaper4dListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        // Needs viewModel from initView; a null or empty list shows the empty-state views.
        this.viewModel.materials.observe(this, this::updateEmptyState);
        // Any change of the primary option redraws every item.
        this.viewModel.settings.primaryOption.observe(this, this::refreshAdapter);
    }

    @Override
    public void initView() {
        // Scoped to the activity, so other fragments in the same activity get this same view model
        // instance.
        this.viewModel = new ViewModelProvider(this.requireActivity()).get(WallPaper4dListViewModel.class);
        this.progressDialog = new ProgressDialog(context);
        this.progressDialog.setMessage("Processing...");
        GridLayoutManager layoutManager = new GridLayoutManager(this.requireContext(), this.spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 1 takes the whole row
                return adapter.getItemViewType(position) == 1 ? spanCount : 1;
            }
        });
        binding.wallpaperList.setLayoutManager(layoutManager);
        this.adapter = new WallPaperListAdapter(this.requireContext());
        this.adapter.rows = spanCount;
        this.adapter.columns = columnCount;
        // The list's left padding is reused as the gap for the first row and for full-width rows.
        int padding = binding.wallpaperList.getPaddingLeft();
        binding.wallpaperList.addItemDecoration(new OffsetItemDecoration(padding) {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Default for every item: the decoration's offset on all four sides.
                outRect.set(offset, offset, offset, offset);
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                // Positions 0 to 2 are the first row at span 3, so they get no top gap.
                if (position == 0 || position == 1 || position == 2) {
                    outRect.set(padding, 0, padding, padding);
                }
                // Checked last, so it wins over the first-row rule: a full-width item at position
                // 0 ends with (padding, 0, padding, 0).
                if (adapter.getItemViewType(position) == 1) {
                    outRect.set(padding, 0, padding, 0);
                }
            }
        });
        // With no item animator, the range change from refreshAdapter redraws items in place.
        binding.wallpaperList.setItemAnimator(null);
        binding.wallpaperList.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener((position, item) -> {
            this.selectedItem = item;
            this.selectedIndex = position;
            this.handleItemClick();
        });
        // Tapping the title hides it, replaces the subtitle text and asks the remote repository
        // for a refresh.
        binding.titleText.setOnClickListener((view) -> {
            binding.titleText.setVisibility(View.GONE);
            binding.subtitleText.setText(2131689530);
            this.viewModel.reloadMaterials();
        });
    }

    public void refreshAdapter(WallpaperConfig config) {
        // Rebinds every item currently in the adapter.
        this.adapter.notifyItemRangeChanged(0, this.adapter.getItemCount());
    }

    /**
     * With a selection, opens the detail screen with the index and logs the item's name; otherwise
     * sets the "diy_guide1" flag and opens a single-image document picker with request code 0.
     */
    public final void openDetailOrPicker() {
        if (selectedItem != null) {
            Intent intent = new Intent(requireActivity(), Wallpaper4dDetailVActivity.class);
            intent.putExtra("group_index", selectedIndex);
            startActivity(intent);
            HashMap<String, String> params = new HashMap<>();
            params.put("name", selectedItem.getItem_name());
            Analytics.logEventWithParams("wallpaper4d_list_click", params);
        } else {
            SPStaticUtils.put("diy_guide1", true);
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
            intent.addCategory("android.intent.category.OPENABLE");
            // Request code 0 is what onActivityResult matches to start the import.
            startActivityForResult(intent, 0);
            Analytics.logEvent("wallpaper4d_list_diy_add");
        }
    }

    public final void updateEmptyState(List<WallpaperItem> items) {
        // The list goes to the adapter's differ before the empty-state views are toggled,
        // including when it is null.
        adapter.differ.submitList(items);
        if (items != null && items.size() != 0) {
            binding.iconImage.setVisibility(View.GONE);
            binding.subtitleText.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.GONE);
        } else {
            binding.iconImage.setVisibility(View.VISIBLE);
            binding.subtitleText.setVisibility(View.VISIBLE);
            binding.titleText.setVisibility(View.VISIBLE);
            binding.subtitleText.setText(2131689531);
        }
    }

    /**
     * Ads are tried when the stored click counter is a multiple of interval + 1: with an interval
     * of 2, counts 0, 3 and 6 try an ad and the clicks in between open directly.
     */
    public void handleItemClick() {
        pendingOpen = false;
        try {
            if (AdConfig.isPercentEnabled("as_js", "click_as")) {
                int clickInterval = AdConfig.getIntConfig("as_js", "click_interval");
                int clickCount = SPStaticUtils.getInt("theme_click", 0);
                if (clickCount % (clickInterval + 1) == 0) {
                    // Native-first order: native ad, then interstitial; pendingOpen stays true
                    // only while the native ad is shown, since the interstitial resumes through
                    // its onComplete callback instead.
                    if (AdConfig.isNativeFirst("click_st")) {
                        pendingOpen = true;
                        boolean shown = NativeAdManager.getInstance().showAdInFragment(this, "wallpaper4d_list");
                        if (!shown) {
                            pendingOpen = false;
                            InterstitialAdManager interstitialManager = InterstitialAdManager.getInstance();
                            FragmentActivity activity = getActivity();
                            ActionBase adAction = new ActionBase() {
                                @Override
                                public void onComplete() {
                                    WallPaper4dListFragment.resumeAfterAd(WallPaper4dListFragment.this);
                                }
                            };
                            shown = interstitialManager.showAd(activity, adAction, "wallpaper4d_list");
                        }

                        // Neither ad could be shown, so the selection opens directly.
                        if (!shown) {
                            openDetailOrPicker();
                        }
                    } else {
                        // Interstitial-first order, with the native ad as fallback.
                        pendingOpen = false;
                        ActionBase adAction = new ActionBase() {
                            @Override
                            public void onComplete() {
                                WallPaper4dListFragment.resumeAfterAd(WallPaper4dListFragment.this);
                            }
                        };
                        boolean shown = InterstitialAdManager.getInstance().showAd(getActivity(), adAction, "wallpaper4d_list");
                        if (!shown) {
                            pendingOpen = true;
                            shown = NativeAdManager.getInstance().showAdInFragment(this, "wallpaper4d_list");
                        }

                        if (!shown) {
                            pendingOpen = false;
                            // Clears the flag set for the native attempt, so onActivityResult does
                            // not open the selection a second time.
                            openDetailOrPicker();
                        }
                    }
                } else {
                    openDetailOrPicker();
                }

                // Runs after every path inside the enabled branch; if an exception is thrown
                // earlier, the counter is not advanced.
                SPStaticUtils.put("theme_click", clickCount + 1);
            } else {
                openDetailOrPicker();
            }
        } catch (Exception e) {
            openDetailOrPicker();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            // A cancelled picker or one that returns no data does nothing.
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The dialog stays up until onFail or onSuccess dismisses it.
                progressDialog.show();
                WallpaperImportTask task = new WallpaperImportTask(data, this.requireContext()) {
                    @Override
                    public void onFail(Throwable error) {
                        progressDialog.dismiss();
                        super.onFail(error);
                        // A NullPointerException gets its own message; every other failure shares
                        // the second one.
                        if (error instanceof NullPointerException) {
                            ToastHelper.makeText(getActivity(), 2131689653, Toast.LENGTH_LONG).show();
                        } else {
                            ToastHelper.makeText(getActivity(), 2131689652, Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onSuccess(Object result) {
                        // The result is cast to a raw List and handed on unchecked.
                        List list = (List) result;
                        progressDialog.dismiss();
                        viewModel.localDataSource.dataStore.addMaterials(list);
                    }
                };
                // The import runs on ThreadUtils' IO pool, off the main thread.
                ThreadUtils.executeByIo(task);
            }
        } else if (pendingOpen) {
            openDetailOrPicker();
            pendingOpen = false;
        }
    }

    /**
     * Static bridge that the ad completion callbacks use to open the current selection.
     */
    public static void resumeAfterAd(WallPaper4dListFragment fragment) {
        fragment.openDetailOrPicker();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // adapter is only created in initView, so it can still be null here.
        if (this.adapter != null) {
            this.adapter.release();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.adapter != null) {
            // Auto refresh is off while the fragment is paused and back on in onResume.
            this.adapter.setAutoRefresh(false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adapter != null) {
            this.adapter.setAutoRefresh(true);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
