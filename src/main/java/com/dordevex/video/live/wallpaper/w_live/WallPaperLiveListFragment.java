/*
 * Shows live wallpapers in a three-column grid led by an add-your-own tile, and sends a tap either
 * to the detail screen or to the system image picker, sometimes after an ad. initView builds the
 * grid and fetches the activity-scoped ViewModel, and initData then observes that ViewModel, so
 * initView has to run first. A tap stores the item and position, showAdThenOpen decides whether an
 * ad comes first, and openDetailOrPicker acts once the ad path ends. A picked image is imported on
 * an IO thread, and the result is handed to the ViewModel's data store.
 */
package com.dordevex.video.live.wallpaper.w_live;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import app.wallpaper.ToastHelper;
import app.ads.util.WallpaperItem;
import app.ads.download.WallpaperConfig;
import app.ads.download.AdConfig;
import app.ads.download.Analytics;
import app.ads.interstitial.InterstitialAdManager;
import app.ads.interstitial.WallpaperImportTask;
import app.wallpaper.NativeAdManager;
import app.task.action.runner.base.ActionBase;

import com.blankj.utilcode.util.ThreadUtils;
import com.dordevex.video.live.wallpaper.OffsetItemDecoration;
import com.dordevex.video.live.wallpaper.a.c.BaseFragment;
import com.dordevex.video.live.wallpaper.adapters.WallPaperListAdapter;
import com.dordevex.video.live.wallpaper.databinding.FragmentWallpaperListBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WallPaperLiveListFragment extends BaseFragment<FragmentWallpaperListBinding> {

    public WallPaperLiveListViewModel viewModel;
    /**
     * The item and adapter position of the last tap, read by openDetailOrPicker after any ad; a
     * null item means the add tile was tapped.
     */
    public WallpaperItem selectedItem;
    public int selectedPosition;
    public int spanCount = 3;
    public ProgressDialog progressDialog;
    public int columnCount = 3;
    public WallPaperListAdapter adapter;
    /**
     * Set while a native ad is meant to be on screen, so that a later result not from the picker
     * opens the tapped item; it is cleared before an interstitial or a direct open.
     */
    public boolean pendingAfterAd;

    // ─── Factory ──────────────────────────────────────────────────────

    public static WallPaperLiveListFragment newInstance() {
        // The arguments are an empty Bundle, so getArguments returns a bundle with no keys.
        Bundle bundle = new Bundle();
        WallPaperLiveListFragment fragment = new WallPaperLiveListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // ─── Lifecycle ────────────────────────────────────────────────────

    @Override
    public void initData() {
        // showList receives each new list, while a change of the settings' primary option only
        // rebinds the existing rows.
        this.viewModel.materials.observe(this, this::showList);
        this.viewModel.dataRepository.primaryOption.observe(this, this::onMaterialsChanged);
    }

    @Override
    public void initView() {

        // Scoped to the activity, so fragments in the same activity share one ViewModel and its
        // list.
        this.viewModel = new ViewModelProvider(requireActivity()).get(WallPaperLiveListViewModel.class);

        final int fullSpanType = 1;

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Processing...");

        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), this.spanCount);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // With spanCount 3, a type-1 row gets 3 spans and fills its row, and any other
                // item gets 1, so three items sit side by side.
                final boolean fullSpan = WallPaperLiveListFragment.this.adapter.getItemViewType(position) == fullSpanType;

                int spanCount = 1;

                // Full-width rows take the whole grid row
                if (fullSpan) {
                    spanCount = WallPaperLiveListFragment.this.spanCount;
                }

                return spanCount;
            }
        });

        binding.wallpaperList.setLayoutManager(layoutManager);

        this.adapter = new WallPaperListAdapter(requireContext());

        // The adapter gets the span count as rows and the column count as columns.
        this.adapter.rows = this.spanCount;
        this.adapter.columns = this.columnCount;

        final int fullWidthType = 1;
        // Item insets reuse the list's left padding as their size.
        final int offset = binding.wallpaperList.getPaddingLeft();

        binding.wallpaperList.addItemDecoration(new OffsetItemDecoration(offset) {

            public void getItemOffsets(@NonNull Rect bounds, @NonNull View itemView, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every item starts with the offset on all four sides; with an offset of 8, item 5
                // gets an 8-pixel inset each way.
                int inset = super.offset;
                bounds.set(inset, inset, inset, inset);

                int viewLayoutPosition = ((RecyclerView.LayoutParams) itemView.getLayoutParams()).getViewLayoutPosition();

                // Positions 0 to 2 form the first row of three, whose top inset is dropped.
                if (viewLayoutPosition == 0 || viewLayoutPosition == 1 || viewLayoutPosition == 2) {
                    inset = offset;
                    bounds.set(inset, 0, inset, inset);
                }

                // This check runs last, so a full-width row keeps only its side insets even when
                // it is one of the first three positions.
                if (WallPaperLiveListFragment.this.adapter.getItemViewType(viewLayoutPosition) == fullWidthType) {
                    inset = offset;
                    bounds.set(inset, 0, inset, 0);
                }
            }
        });

        // With no item animator, changes such as the full-range rebind in onMaterialsChanged are
        // applied without animation.
        binding.wallpaperList.setItemAnimator(null);
        binding.wallpaperList.setAdapter(this.adapter);

        // The position counts the add tile as 0.
        this.adapter.setOnItemClickListener((position, item) -> {
            this.selectedItem = item;
            this.selectedPosition = position;
            showAdThenOpen();
        });

        // On the empty screen the title works as a retry: it hides itself, swaps the subtitle text
        // and asks for a refresh.
        binding.titleText.setOnClickListener(view -> {
            binding.titleText.setVisibility(View.GONE);
            binding.subtitleText.setText(2131689530);
            viewModel.refresh();
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // ─── Core Logic ───────────────────────────────────────────────────

    public void onMaterialsChanged(WallpaperConfig config) {
        // Rebinds every current row without changing the list, so each row redraws against the new
        // settings.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    public final void openDetailOrPicker() {
        // A null selection is the add tile, which opens the picker instead of the detail screen.
        if (selectedItem != null) {
            // Only the position is passed; the detail screen must read the same shared list so the
            // index, less the leading add tile, lines up.
            startActivity(new Intent(requireActivity(), WallpaperLiveDetailVActivity.class)
                    .putExtra("group_index", selectedPosition - 1));

            HashMap<String, String> params = new HashMap<>();
            params.put("name", selectedItem.getItem_name());
            Analytics.logEventWithParams("wallpaper_live_list_click", params);
            return;
        }
        // Stores the key diy_guide1 as true in shared preferences before the picker opens.
        SPStaticUtils.put("diy_guide1", true);
        // The picker asks for one openable image; request code 0 lets onActivityResult recognise
        // its result.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 0);
        Analytics.logEvent("wallpaper_live_list_diy_add");
    }

    public final void showList(List<WallpaperItem> list) {
        // The add-your-own tile (a null item) leads a non-empty grid; the detail screen's list has
        // no tile, so the position passed to it is one less.
        if (list != null && list.size() > 0) {
            // The list is copied before the tile is inserted, so the ViewModel's list stays
            // unchanged.
            list = new ArrayList<>(list);
            list.add(0, null);
        }
        // A null or empty list is submitted as it is, and the empty-state views replace the grid.
        this.adapter.differ.submitList(list);
        if (list == null || list.size() == 0) {
            binding.iconImage.setVisibility(View.VISIBLE);
            binding.subtitleText.setVisibility(View.VISIBLE);
            binding.titleText.setVisibility(View.VISIBLE);
            binding.subtitleText.setText(2131689531);
            return;
        }
        binding.iconImage.setVisibility(View.GONE);
        binding.subtitleText.setVisibility(View.GONE);
        binding.titleText.setVisibility(View.GONE);
    }

    public static void resumeAfterAd(WallPaperLiveListFragment fragment) {
        fragment.openDetailOrPicker();
    }

    public void showAdThenOpen() {
        // The flag is reset first so that a value left over from an earlier tap cannot trigger a
        // second open.
        pendingAfterAd = false;
        try {
            if (AdConfig.isPercentEnabled("as_js", "click_as")) {
                int clickInterval = AdConfig.getIntConfig("as_js", "click_interval");
                int clickCount = SPStaticUtils.getInt("theme_click", 0);
                // An ad is tried only when the stored count is a multiple of interval + 1; with
                // click_interval 2, counts 0, 3 and 6 qualify, while 1, 2, 4 and 5 open directly.
                // The counter is stored after every tap in this branch.
                if (clickCount % (clickInterval + 1) == 0) {
                    // The two branches try native and interstitial ads in opposite order;
                    // whichever shows takes over the follow-up, and if neither shows the item
                    // opens at once.
                    if (AdConfig.isNativeFirst("click_st")) {
                        pendingAfterAd = true;
                        boolean shown = NativeAdManager.getInstance().showAdInFragment(this, "wallpaper_live_list");
                        if (!shown) {
                            pendingAfterAd = false;
                            // An interstitial resumes through its completion callback rather than
                            // through the flag.
                            shown = InterstitialAdManager.getInstance().showAd(getActivity(), new ActionBase() {
                                @Override
                                public void onComplete() {
                                    WallPaperLiveListFragment.resumeAfterAd(WallPaperLiveListFragment.this);
                                }
                            }, "wallpaper_live_list");
                        }
                        if (!shown) {
                            openDetailOrPicker();
                        }
                    } else {
                        pendingAfterAd = false;
                        boolean adShown = InterstitialAdManager.getInstance().showAd(getActivity(), new ActionBase() {
                            @Override
                            public void onComplete() {
                                WallPaperLiveListFragment.resumeAfterAd(WallPaperLiveListFragment.this);
                            }
                        }, "wallpaper_live_list");
                        if (!adShown) {
                            pendingAfterAd = true;
                            adShown = NativeAdManager.getInstance().showAdInFragment(this, "wallpaper_live_list");
                        }
                        if (!adShown) {
                            pendingAfterAd = false;
                            openDetailOrPicker();
                        }
                    }
                } else {
                    openDetailOrPicker();
                }
                SPStaticUtils.put("theme_click", clickCount + 1);
            } else {
                openDetailOrPicker();
            }
        } catch (Exception e) {
            // Any exception on the ad path falls back to opening the item.
            openDetailOrPicker();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the image picker; any other code counts as the return from a native ad
        // only while pendingAfterAd is set.
        if (requestCode == 0) {
            // A cancelled pick does nothing.
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The dialog stays up until the IO task reports success or failure.
                progressDialog.show();
                ThreadUtils.executeByIo(new WallpaperImportTask(data, requireContext()) {
                    @Override
                    public void onFail(Throwable th) {
                        progressDialog.dismiss();
                        super.onFail(th);
                        // A NullPointerException shows a different message from every other
                        // failure.
                        if (th instanceof NullPointerException) {
                            ToastHelper.makeText(this.context, 2131689653, Toast.LENGTH_LONG).show();
                        } else {
                            ToastHelper.makeText(this.context, 2131689652, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        List list = (List) obj;
                        progressDialog.dismiss();
                        // Hands the imported items to the data store whose local wallpapers the
                        // ViewModel observes.
                        viewModel.mediaRepository.dataStore.addMaterials(list);
                    }
                });
            }
        } else if (pendingAfterAd) {
            openDetailOrPicker();
            // Cleared after opening, so a further result cannot open the item a second time.
            pendingAfterAd = false;
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
        // An import still running must not leave its dialog on a view that is gone.
        progressDialog.dismiss();
        if (adapter != null) {
            adapter.release();
        }
    }

    public void onPause() {
        super.onPause();
        if (adapter != null) {
            // Auto-refresh runs only while the fragment is resumed.
            adapter.setAutoRefresh(false);
        }
    }

    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.setAutoRefresh(true);
        }
    }
}
