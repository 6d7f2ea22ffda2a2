/*
 * Shows the daily gift screen: a three-column wallpaper grid fed by the GiftRewardManager's item
 * list, plus a footer for the current gift whose look and tap action follow the manager's next
 * refresh time. initView must run before initData, because it creates viewModel and adapter, and
 * initData's observers use both. Those observers push list changes into updateGiftList and the
 * current gift into latestGift and its two preview images. refreshGiftState redraws the footer
 * and, while the fragment is resumed, runs a countdown that onPause cancels. A grid click goes
 * through handleGiftClick, which may show a native or interstitial ad first, and every route into
 * the gift screen ends in startGiftActivity with selectedGift.
 */
package com.dordevex.video.live.wallpaper.w_gift;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.wallpaper.NativeAdManager;
import app.ads.download.AdConfig;
import app.ads.download.Analytics;
import app.ads.download.RewardAdManager;
import app.ads.interstitial.InterstitialAdManager;
import app.ads.util.WallpaperItem;
import jp.wasabeef.glide.transformations.BlurTransformation;
import app.gift.GiftCountdownTimer;
import app.gift.GiftRewardAction;
import app.gift.GiftRewardManager;
import app.gift.ServerClock;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.android.gms.ads.AdListener;

import com.dordevex.video.live.wallpaper.OffsetItemDecoration;
import com.dordevex.video.live.wallpaper.a.c.BaseFragment;
import com.dordevex.video.live.wallpaper.adapters.WallPaperListAdapter;
import com.dordevex.video.live.wallpaper.databinding.FragmentMainGiftBinding;
import com.dordevex.video.live.wallpaper.wgift.WallpaperDailyGiftActivity;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class GiftFragment extends BaseFragment<FragmentMainGiftBinding> {
    public GiftViewModel viewModel;

    public SimpleDateFormat timeFormat;

    public WallPaperListAdapter adapter;

    public WallpaperItem latestGift;

    /**
     * Zero-saturation filter built in initView; it grays the thumb and badge images whenever the
     * gift can't be claimed right now.
     */
    public ColorMatrixColorFilter grayFilter;

    /**
     * At most one countdown lives here: refreshGiftState cancels the old one before making
     * another, and onPause cancels and clears it.
     */
    public CountDownTimer countDownTimer;

    public RewardAdManager rewardAdManager;

    /**
     * The gift that startGiftActivity opens, set by a grid click or a successful claim; while it
     * is null, nothing opens.
     */
    public WallpaperItem selectedGift;

    public boolean isReady;

    /**
     * True while the native ad screen (request 34) stands before the gift; onActivityResult then
     * opens the gift.
     */
    public boolean pendingOpen;

    /**
     * A non-empty list hides the placeholder group and the retry title. A null list shows the
     * placeholder with one icon and text plus the tappable title that reloads; an empty list shows
     * a different icon and text with no retry. The list goes to the adapter's differ either way,
     * so null clears the grid.
     */
    public void updateGiftList(List list) {
        if (list != null && list.size() > 0) {
            binding.contentGroup.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.GONE);
        } else {
            binding.contentGroup.setVisibility(View.VISIBLE);
            if (list == null) {
                binding.iconImage.setImageResource(2131230935);
                binding.subtitleText.setText(2131689531);
                binding.titleText.setVisibility(View.VISIBLE);
            } else {
                binding.iconImage.setImageResource(2131230932);
                binding.subtitleText.setText(2131689691);
                binding.titleText.setVisibility(View.GONE);
            }
        }
        refreshGiftState();
        adapter.differ.submitList(list);
    }

    @Override
    public void initData() {
        viewModel.repository.itemList.observe(this, this::updateGiftList);
        // Each new current gift is stored and, when it is not null, its small image is loaded
        // twice: plainly into thumbImage and blurred with radius 25 into badgeImage, each with a
        // 300 ms crossfade. A null gift leaves the old images in place.
        viewModel.repository.currentItem.observe(this, item -> {
            latestGift = item;
            if (item != null) {
                Glide.with(this)
                        .load(item.getSmall_image())
                        .placeholder(2131230906)
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .into(binding.thumbImage);

                Glide.with(this)
                        .load(item.getSmall_image())
                        .placeholder(2131230907)
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .transform(new BlurTransformation(25))
                        .into(binding.badgeImage);
            }
        });
    }

    public static GiftFragment newInstance() {
        Bundle bundle = new Bundle();
        GiftFragment fragment = new GiftFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public int spanCount = 3;

    @Override
    public void initView() {
        Context context = getContext();
        // Lazily create the shared reward ad manager
        if (RewardAdManager.instance == null) {
            synchronized (RewardAdManager.class) {
                if (RewardAdManager.instance == null) {
                    RewardAdManager.instance = new RewardAdManager(context.getApplicationContext());
                }
            }
        }
        rewardAdManager = RewardAdManager.instance;
        rewardAdManager.loadAd();
        viewModel = new ViewModelProvider(this).get(GiftViewModel.class);
        // With the zone set to GMT, a count of milliseconds formats as its own hours, minutes and
        // seconds, with no local offset added.
        timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 1 takes the whole row (3 spans); every other item takes a single cell.
                if (adapter.getItemViewType(position) == 1) {
                    return spanCount;
                }
                return 1;
            }
        });

        binding.listView.setLayoutManager(layoutManager);

        adapter = new WallPaperListAdapter(requireContext());
        adapter.rows = spanCount;

        int space = binding.listView.getPaddingLeft();

        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0F);
        grayFilter = new ColorMatrixColorFilter(matrix);

        binding.listView.addItemDecoration(new OffsetItemDecoration(space) {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every cell first gets the base offset on all sides. Positions 0 to 2, the first
                // row when each item takes one cell, get side and bottom space but none on top. A
                // full-width item gets side space only, and that check runs last, so it wins.
                outRect.set(offset, offset, offset, offset);
                int layoutPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

                if (layoutPosition == 0 || layoutPosition == 1 || layoutPosition == 2) {
                    outRect.set(space, 0, space, space);
                }

                if (adapter.getItemViewType(layoutPosition) == 1) {
                    outRect.set(space, 0, space, 0);
                }
            }
        });

        binding.listView.setItemAnimator(null);
        binding.listView.setAdapter(adapter);

        // A grid click makes that item the one to open, then handleGiftClick decides whether an ad
        // comes first.
        adapter.setOnItemClickListener((position, item) -> {
            selectedGift = item;
            handleGiftClick();
        });

        binding.titleText.setOnClickListener(view -> {
            // Tapping the retry title hides it and swaps in another icon and text while the reload
            // runs.
            binding.titleText.setVisibility(View.GONE);
            binding.subtitleText.setText(2131689530);
            binding.iconImage.setImageResource(2131230830);
            // Loads the gifts again; the list observer then shows them or the error again.
            viewModel.repository.refreshIfStale();
        });

        binding.infoLayout.setOnClickListener(view -> {
            // A positive remaining time means the gift is still locked, so a reward ad is shown
            // and GiftRewardAction handles its outcome. Exactly 0 claims the gift at once and logs
            // gift_event. -1, -2 or any other negative value does nothing.
            long time = viewModel.getRemainingTime();
            if (time > 0L) {
                rewardAdManager.showAd(getActivity(), new GiftRewardAction(this));
            } else if (time == 0L) {
                claimGift();

                HashMap<String, String> report = new HashMap<>();
                report.put("by_btn", "by_btn");
                Analytics.logEventWithParams("gift_event", report);
            }
        });
    }

    public static void openGiftAfterAd(GiftFragment fragment) {
        fragment.startGiftActivity();
    }

    public static void claimGiftFor(GiftFragment fragment) {
        if (fragment.viewModel.repository.claimGift()) {
            fragment.selectedGift = fragment.latestGift;
            fragment.startGiftActivity();
        }
    }

    @Override
    public void onPause() {
        // Pausing stops the adapter's auto refresh and the countdown; onResume rebuilds the
        // footer, and a new timer starts from the current time.
        super.onPause();
        if (adapter != null) {
            adapter.setAutoRefresh(false);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshGiftState();
        if (adapter != null) {
            adapter.setAutoRefresh(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The native ad screen has closed: open the gift it stood before, once.
        if (requestCode == 34 && pendingOpen) {
            pendingOpen = false;
            startGiftActivity();
        }
    }

    public final void startGiftActivity() {
        // The gift reaches WallpaperDailyGiftActivity through its static pendingWallpaper field,
        // not through the intent, so the activity sees whatever value was set last.
        if (selectedGift != null) {
            WallpaperDailyGiftActivity.pendingWallpaper = selectedGift;
            Intent intent = new Intent(getContext(), WallpaperDailyGiftActivity.class);
            startActivity(intent);
        }
    }

    public final void claimGift() {
        if (viewModel.repository.claimGift()) {
            selectedGift = latestGift;
            startGiftActivity();
        }
    }

    /**
     * Redraws the footer from the manager's next refresh time. Before the manager is initialized,
     * or while there is no current gift, the footer and label are hidden. -2 shows the footer and
     * hides the label but leaves everything else as it was. -1 disables the button and grays both
     * images, 0 selects and enables it in full color, and a positive time grays the images but
     * keeps the button enabled and starts a countdown.
     */
    public final void refreshGiftState() {
        GiftRewardManager giftManager = viewModel.repository;
        if (!giftManager.initialized) {
            binding.footerGroup.setVisibility(View.GONE);
            binding.labelText.setVisibility(View.GONE);
            return;
        }
        long nextTime = giftManager.getNextRefreshTime();
        WallpaperItem currentItem = viewModel.repository.currentItem.getValue();
        if (currentItem == null) {
            binding.footerGroup.setVisibility(View.GONE);
            binding.labelText.setVisibility(View.GONE);
            return;
        }

        if (nextTime == -2L) {
            binding.footerGroup.setVisibility(View.VISIBLE);
            binding.labelText.setVisibility(View.GONE);
        } else if (nextTime == -1L) {
            binding.footerGroup.setVisibility(View.VISIBLE);
            binding.labelText.setVisibility(View.GONE);
            binding.priceText.setVisibility(View.GONE);
            binding.countText.setText(2131689685);
            binding.infoLayout.setSelected(false);
            binding.infoLayout.setEnabled(false);
            binding.thumbImage.setColorFilter(grayFilter);
            binding.badgeImage.setColorFilter(grayFilter);
        } else if (nextTime == 0L) {
            binding.footerGroup.setVisibility(View.VISIBLE);
            binding.labelText.setVisibility(View.GONE);
            binding.priceText.setVisibility(View.GONE);
            binding.countText.setText(2131689684);
            binding.infoLayout.setSelected(true);
            binding.infoLayout.setEnabled(true);
            binding.thumbImage.setColorFilter(null);
            binding.badgeImage.setColorFilter(null);
        } else if (nextTime > 0L) {
            binding.footerGroup.setVisibility(View.VISIBLE);
            binding.labelText.setVisibility(View.VISIBLE);
            binding.priceText.setVisibility(View.VISIBLE);
            binding.countText.setText(2131689684);
            binding.infoLayout.setSelected(false);
            binding.infoLayout.setEnabled(true);
            binding.thumbImage.setColorFilter(grayFilter);
            binding.badgeImage.setColorFilter(grayFilter);

            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            // The timer runs from the server clock's current time to the next refresh time, plus
            // 30, and ticks every 1000 ms; for example, a next time of 1,000,000 and a current
            // time of 995,000 give a 5,030 ms timer. It starts only while the fragment is resumed,
            // so a call made while paused leaves no timer running.
            if (isResumed()) {
                countDownTimer = new GiftCountdownTimer(this, (30L + (nextTime - ServerClock.instance.source.getCurrentTime())), 1000L);
                countDownTimer.start();
            }
        }
    }

    /**
     * If the as_js click_as percent check fails, the gift opens with no ad and the click counter
     * is left alone. Otherwise an ad is tried on every (click_interval + 1)-th click, counting
     * from 0; with an interval of 2, clicks 0, 3 and 6 try one. Any exception, including the
     * division by zero that an interval of -1 causes, opens the gift directly and skips the
     * counter update.
     */
    public void handleGiftClick() {
        pendingOpen = false;
        try {
            if (!AdConfig.isPercentEnabled("as_js", "click_as")) {
                startGiftActivity();
                return;
            }
            int interval = AdConfig.getIntConfig("as_js", "click_interval");
            int currentClick = SPStaticUtils.getInt("theme_click", 0);

            if (currentClick % (interval + 1) == 0) {
                // Native ad first, interstitial as fallback
                if (AdConfig.isNativeFirst("click_st")) {
                    // Set before the native ad shows, so onActivityResult opens the gift when that
                    // screen closes; it is cleared again if the ad could not be shown.
                    pendingOpen = true;
                    boolean nativeShown = NativeAdManager.getInstance().showAdInFragment(this, "wallpaper_gift_list");
                    if (!nativeShown) {
                        pendingOpen = false;
                        // If no native ad was shown, an interstitial is tried instead: closing it
                        // opens the gift, and if it can't be shown either, the gift opens now.
                        boolean interShown = InterstitialAdManager.getInstance().showAd(getActivity(), new AdListener() {
                            @Override
                            public void onAdClosed() {
                                GiftFragment.openGiftAfterAd(GiftFragment.this);
                            }
                        }, "wallpaper_gift_list");

                        if (!interShown) {
                            startGiftActivity();
                        }
                    }
                } else {
                    // Interstitial first
                    boolean interShown = InterstitialAdManager.getInstance().showAd(getActivity(), new AdListener() {
                        @Override
                        public void onAdClosed() {
                            GiftFragment.openGiftAfterAd(GiftFragment.this);
                        }
                    }, "wallpaper_gift_list");

                    if (!interShown) {
                        // Interstitial not shown, try the native ad
                        pendingOpen = true;
                        boolean nativeShown = NativeAdManager.getInstance().showAdInFragment(this, "wallpaper_gift_list");
                        if (!nativeShown) {
                            pendingOpen = false;
                            startGiftActivity();
                        }
                    }
                }
            } else {
                startGiftActivity();
            }

            // The counter advances on every click that got past the percent check, whether or not
            // an ad appeared, and is saved under theme_click.
            currentClick++;
            SPStaticUtils.put("theme_click", currentClick);
        } catch (Exception e) {
            startGiftActivity();
        }
    }
}
