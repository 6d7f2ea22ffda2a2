/*
 * Runs the 4k wallpaper home screen: a ViewPager of group pages under a tab strip, plus an
 * empty-state block shown when the group list is empty. Group lists come from the activity-scoped
 * WallPaper4kViewModel through the LiveData observed in initData. onGroupsChanged hands each list
 * to the pager adapter and rebuilds the tab header views. Analytics record which tab is selected
 * and, through reportStay, how long the user stayed on it, using currentTab and stayStartTime as
 * shared state.
 */
package com.dordevex.video.live.wallpaper.w4k;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.ads.download.Analytics;
import app.ads.util.WallpaperGroup;
import app.ads.util.WallpaperItem;
import app.ads.util.WallpaperStorage;

import com.dordevex.video.live.wallpaper.R;
import com.dordevex.video.live.wallpaper.a.c.BaseFragment;
import com.dordevex.video.live.wallpaper.a.c.XTabLayout;
import com.dordevex.video.live.wallpaper.databinding.FragmentMain4kBinding;

import java.util.HashMap;
import java.util.List;

public class MainHome4kFragment extends BaseFragment<FragmentMain4kBinding> {
    public WallPaper4kViewModel viewModel;
    public MainHome4kWallPaperAdapter adapter;
    /**
     * Name the current stay is logged under: "FirstPage" at start, then the tag string of the
     * selected tab view, which is the group name.
     */
    public String currentTab;
    /**
     * Wall-clock start of the current stay in milliseconds, restarted by reportStay and onResume.
     */
    public long stayStartTime;

    public static MainHome4kFragment newInstance() {

        Bundle args = new Bundle();

        MainHome4kFragment fragment = new MainHome4kFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        // Scoped to the host activity, so any ViewModelProvider asking with the same activity gets
        // this instance.
        viewModel = new ViewModelProvider(requireActivity()).get(WallPaper4kViewModel.class);
        this.adapter = new MainHome4kWallPaperAdapter(requireActivity(), getChildFragmentManager());
        binding.viewPager.setAdapter(adapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.setTabMode(XTabLayout.MODE_FIXED);


        // createTabView reads adapter.groups at index i, so every tab index here must be below the
        // adapter's group count.
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            XTabLayout.TabItem tab = binding.tabLayout.getTabAt(i);
            View tabView = adapter.createTabView(i, binding.tabLayout);
            if (tab == null) {
                tab = binding.tabLayout.newTab();
                binding.tabLayout.addTab(tab, binding.tabLayout.tabs.isEmpty());
            }
            tab.customView = tabView;
            tab.update();

        }

        currentTab = "FirstPage";
        stayStartTime = System.currentTimeMillis();
        HashMap<String, String> map = new HashMap<>();
        map.put("select", currentTab);
        Analytics.logEventWithParams("home_4k_fragment", map);


        binding.tabLayout.addOnTabSelectedListener(new XTabLayout.TabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.TabItem tab) {
                View customView = tab.customView;
                if (customView != null) {
                    Object tag = customView.getTag();
                    // The tag is the group name set by createTabView; a tab view without a String
                    // tag is neither logged nor timed.
                    if (tag instanceof String) {
                        HashMap<String, String> map = new HashMap<>();
                        String tabName = (String) tag;
                        map.put("select", tabName);
                        Analytics.logEventWithParams("home_4k_fragment", map);
                        // reportStay runs before currentTab changes so the elapsed time goes to
                        // the tab being left; leaving "FirstPage" for "Nature" logs
                        // home_4k_fm_FirstPage, then timing restarts for "Nature".
                        reportStay(false);
                        currentTab = tabName;
                    }
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.TabItem tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.TabItem tab) {

            }
        });

        binding.titleText.setOnClickListener(this::onRetryClick);
    }

    /**
     * Logs the time since stayStartTime, formatted by WallpaperStorage.formatDuration, then
     * restarts timing; pause=true inserts "pause_", so currentTab "FirstPage" gives event
     * home_4k_fm_pause_FirstPage.
     */
    public final void reportStay(boolean pause) {
        String millisAsHMS = WallpaperStorage.formatDuration(System.currentTimeMillis() - stayStartTime);
        stayStartTime = System.currentTimeMillis();
        HashMap<String, String> map = new HashMap<>();
        map.put("time", millisAsHMS);
        Analytics.logEventWithParams("home_4k_fm_" + (pause ? "pause_" : "") + currentTab, map);
    }

    @Override
    public void initData() {
        // Uses viewModel assigned in initView, so initView must run first.
        viewModel.dataSource.getMaterialsLiveData().observe(this, this::onGroupsChanged);
    }

    /**
     * An empty list shows the error empty state; exactly one group hides the tab strip; otherwise
     * every tab gets a fresh header view from the new list.
     */
    public void onGroupsChanged(List<WallpaperGroup<? extends WallpaperItem>> groups) {
        int size = groups.size();
        if (size > 0) {
            binding.iconImage.setVisibility(View.GONE);
            binding.subtitleText.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.GONE);
        } else {
            binding.iconImage.setVisibility(View.VISIBLE);
            binding.subtitleText.setVisibility(View.VISIBLE);
            binding.titleText.setVisibility(View.VISIBLE);
            binding.subtitleText.setText(R.string.net_error);
        }
        binding.contentGroup.setVisibility(groups.size() > 0 ? View.GONE : View.VISIBLE);
        // Stored by reference, not copied; notifyDataSetChanged makes the pager re-read getCount.
        adapter.groups = groups;
        adapter.notifyDataSetChanged();

        if (size == 1) {
            binding.tabLayout.setVisibility(View.GONE);
        } else {
            binding.tabLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
                XTabLayout.TabItem tab = binding.tabLayout.getTabAt(i);
                View tabView = adapter.createTabView(i, binding.tabLayout);
                if (tab == null) {
                    tab = binding.tabLayout.newTab();
                    binding.tabLayout.addTab(tab);
                }
                tab.setCustomView(tabView);
            }

            // With more than four tabs the mode switches from fixed to scrollable so labels are not squeezed;
            // nothing here switches back if the count drops later.
            if (binding.tabLayout.getTabCount() > 4) {
                binding.tabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
            }
        }
    }

    /**
     * Hides the retry text and asks the repository to load again; the new group list then arrives
     * through initData's observer.
     */
    public void onRetryClick(View view) {
        binding.titleText.setVisibility(View.GONE);
        // Icon and subtitle stay visible with the loading text until onGroupsChanged hides them or
        // restores the error text.
        binding.subtitleText.setText(R.string.entering);
        viewModel.remoteRepository.refresh();

    }

    @Override
    public void onPause() {
        super.onPause();
        reportStay(true);
    }

    @Override
    public void onResume() {
        // Restarting the clock before resuming keeps the paused time out of the next reportStay.
        stayStartTime = System.currentTimeMillis();
        super.onResume();
    }
}
