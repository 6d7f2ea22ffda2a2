/*
 * Shows one wallpaper group as a three-column grid and handles taps on it. The group id from the
 * arguments keys an activity-scoped WallPaper4kListViewModel, whose list LiveData feeds the
 * adapter and toggles an empty state. A tap stores the item and index, then passes through ad
 * gating before openWallpaper starts the detail activity, or the system image picker when the
 * tapped item is null. A picked image is imported on an IO thread and added to the data store,
 * with a progress dialog shown meanwhile. pendingOpen bridges a native ad to the later opening of
 * the wallpaper.
 */
package com.dordevex.video.live.wallpaper.w4k;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidKeyViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import app.task.action.runner.base.ActionBase;

import app.ads.download.AdConfig;
import app.ads.download.Analytics;
import app.ads.download.WallpaperConfig;
import app.ads.interstitial.WallpaperImportTask;
import app.ads.interstitial.InterstitialAdManager;
import app.ads.util.WallpaperItem;
import app.wallpaper.NativeAdManager;
import app.wallpaper.ToastHelper;

import com.blankj.utilcode.util.ThreadUtils;
import com.dordevex.video.live.wallpaper.OffsetItemDecoration;
import com.dordevex.video.live.wallpaper.R;
import com.dordevex.video.live.wallpaper.a.c.BaseFragment;
import com.dordevex.video.live.wallpaper.adapters.WallPaperListAdapter;
import com.dordevex.video.live.wallpaper.databinding.FragmentWallpaperListBinding;

import java.util.HashMap;
import java.util.List;

/**
 * Fragment displaying a grid list of 4K wallpapers.
 * Supports selecting wallpapers for preview and importing local images.
 */
public class WallPaper4kListFragment extends BaseFragment<FragmentWallpaperListBinding> {

    public static WallPaper4kListFragment newInstance(int groupId) {
        Bundle args = new Bundle();
        WallPaper4kListFragment fragment = new WallPaper4kListFragment();
        args.putInt("group_id", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * spanCount sets the grid's columns and the adapter's rows; columnCount sets the adapter's
     * columns.
     */
    public int spanCount = 3, columnCount = 3;
    public ProgressDialog progressDialog;
    /**
     * Set while a native ad is shown so that returning from it, through onActivityResult, opens
     * the chosen wallpaper.
     */
    public boolean pendingOpen;

    public int groupId;
    public WallPaper4kListViewModel viewModel;
    public WallpaperItem selectedItem;
    public int selectedIndex;
    public WallPaperListAdapter adapter;

    /**
     * The config itself is not read; every item is rebound so the adapter can reflect the new
     * option.
     */
    public void refreshAdapter(WallpaperConfig config) {
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    /**
     * Relies on initView having created viewModel; both observers are tied to this fragment's
     * lifecycle.
     */
    @Override
    public void initData() {
        viewModel.listData.observe(this, this::updateList);
        viewModel.wallpaperRepository.primaryOption.observe(this, this::refreshAdapter);
    }

    @Override
    public void initView() {
        Bundle args = getArguments();
        if (args != null) {
            groupId = args.getInt("group_id", 0);
        }

        // Keying by the group id gives each group its own view model within the activity, and the
        // view model parses this key back into its group index.
        viewModel = new AndroidKeyViewModelProvider(requireActivity()).get(String.valueOf(groupId), WallPaper4kListViewModel.class);

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Processing...");

        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 1 takes up the entire row
                if (adapter.getItemViewType(position) == 1) {
                    return spanCount;
                }
                return 1; // Other items take 1 column
            }
        });
        binding.wallpaperList.setLayoutManager(layoutManager);

        adapter = new WallPaperListAdapter(requireContext());
        adapter.rows = spanCount;
        adapter.columns = columnCount;

        // The list's left padding becomes the card margin, and the top padding is dropped so the
        // first row sits flush.
        final int cardMargin = binding.wallpaperList.getPaddingLeft();
        binding.wallpaperList.setPadding(binding.wallpaperList.getPaddingLeft(), 0,
                binding.wallpaperList.getPaddingRight(), binding.wallpaperList.getPaddingBottom());
        binding.wallpaperList.addItemDecoration(new OffsetItemDecoration(cardMargin) {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every card starts with an equal offset on all four sides.
                outRect.set(offset, offset, offset, offset);

                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

                // Positions 0 to 2 fill the first row of three columns and get no top offset.
                if (position == 0 || position == 1 || position == 2) {
                    outRect.set(cardMargin, 0, cardMargin, cardMargin);
                }

                // Full-row items (view type 1) get no vertical spacing
                if (adapter.getItemViewType(position) == 1) {
                    outRect.set(cardMargin, 0, cardMargin, 0);
                }
            }
        });

        // Without an animator, the range refresh from refreshAdapter redraws items without change
        // animations.
        binding.wallpaperList.setItemAnimator(null);
        binding.wallpaperList.setAdapter(adapter);
        adapter.setOnItemClickListener((position, item) -> {
            this.selectedItem = item;
            this.selectedIndex = position;
            handleItemClick();
        });


    }

    /**
     * A null or empty list shows the icon and subtitle as the empty state; any item hides them.
     */
    public final void updateList(List<WallpaperItem> data) {
        adapter.differ.submitList(data);
        if (data != null && data.size() != 0) {
            binding.iconImage.setVisibility(View.GONE);
            binding.subtitleText.setVisibility(View.GONE);
        } else {
            binding.iconImage.setVisibility(View.VISIBLE);
            binding.subtitleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null selectedItem is taken as the request to import an image, and the picker result comes
     * back in onActivityResult under request code 0.
     */
    public final void openWallpaper() {
        if (selectedItem != null) {
            Intent intent = new Intent(requireActivity(), Wallpaper4kDetailVActivity.class);
            intent.putExtra("group_id", groupId);
            // The detail activity gets the group id and the tapped position so it can start on the
            // same wallpaper.
            intent.putExtra("group_index", selectedIndex);
            startActivity(intent);

            HashMap<String, String> map = new HashMap<>();
            map.put("name", selectedItem.getItem_name());
            Analytics.logEventWithParams("wallpaper4k_list_click", map);
        } else {
            SPStaticUtils.put("diy_guide1", true);

            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, 0);

            Analytics.logEvent("wallpaper4k_list_diy_add");
        }
    }

    /**
     * An ad is tried only on every (interval + 1)th counted click; with interval 2, counts 0, 3
     * and 6 try one. When native comes first, pendingOpen is raised before showing it, since the
     * native path opens the wallpaper later from onActivityResult; on failure the interstitial is
     * tried with a callback that opens it. The other order tries the interstitial first. If
     * neither shows, the wallpaper opens at once.
     */
    public void handleItemClick() {
        pendingOpen = false;
        try {
            if (AdConfig.isPercentEnabled("as_js", "click_as")) {
                int interval = AdConfig.getIntConfig("as_js", "click_interval");
                // The counter advances only while the percent gate is enabled, whether or not an
                // ad was shown.
                int clickCount = SPStaticUtils.getInt("theme_click", 0);
                if (clickCount % (interval + 1) == 0) {
                    if (AdConfig.isNativeFirst("click_st")) {
                        pendingOpen = true;
                        boolean result = NativeAdManager.getInstance().showAdInFragment(this, "wallpaper4k_list");
                        if (!result) {
                            pendingOpen = false;
                            result = InterstitialAdManager.getInstance().showAd(getActivity(), new ActionBase() {
                                @Override
                                public void onAction() {
                                    launchTarget(WallPaper4kListFragment.this);
                                }
                            }, "wallpaper4k_list");
                        }

                        if (!result) {
                            openWallpaper();
                        }
                    } else {
                        pendingOpen = false;
                        boolean result = InterstitialAdManager.getInstance().showAd(getActivity(), new ActionBase() {
                            @Override
                            public void onAction() {
                                launchTarget(WallPaper4kListFragment.this);
                            }
                        }, "wallpaper4k_list");

                        if (!result) {
                            pendingOpen = true;
                            result = NativeAdManager.getInstance().showAdInFragment(this, "wallpaper4k_list");
                        }

                        if (!result) {
                            pendingOpen = false;
                            openWallpaper();
                        }
                    }


                } else {
                    openWallpaper();
                }
                SPStaticUtils.put("theme_click", clickCount + 1);
            } else {
                openWallpaper();
            }
        } catch (Exception ex) {
            openWallpaper();
        }
    }

    public static void launchTarget(WallPaper4kListFragment target) {
        target.openWallpaper();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                progressDialog.show();
                // The import runs on an IO thread, and both callbacks dismiss the dialog before
                // anything else.
                ThreadUtils.executeByIo(new WallpaperImportTask(data, requireContext()) {
                    @Override
                    public void onFail(Throwable th) {
                        progressDialog.dismiss();
                        super.onFail(th);
                        // A NullPointerException is reported as a missing file and any other error
                        // as a failed import.
                        if (th instanceof NullPointerException) {
                            ToastHelper.makeText(this.context, R.string.title_no_file, Toast.LENGTH_LONG).show();
                        } else {
                            ToastHelper.makeText(this.context, R.string.title_import_failed, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        List materials = (List) obj;
                        progressDialog.dismiss();
                        // Imported materials are added to the shared data store.
                        viewModel.dataSource.dataStore.addMaterials(materials);
                    }
                });

            }
        } else {
            // Any other request code is treated as the return from the native ad that raised
            // pendingOpen, and the flag is cleared after opening.
            if(pendingOpen) {
                openWallpaper();
                pendingOpen = false;
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An import still running must not leave its dialog on a view that is gone.
        progressDialog.dismiss();
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        // Auto refresh runs only while the fragment is resumed.
        super.onPause();
        if (adapter != null) adapter.setAutoRefresh(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) adapter.setAutoRefresh(true);
    }


}
