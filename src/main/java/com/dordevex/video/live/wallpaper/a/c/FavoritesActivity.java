/*
 * Shows favorite wallpapers in three pager tabs, labelled 4k, 4d and live, and logs which tab is
 * open and for how long. initView connects the pager to the tab bar and gives each tab a custom
 * view whose tag names it. It also registers a listener that logs each selection. currentTab and
 * lastSwitchTime are shared by that listener, onStart, onStop and reportPageTime. Each report
 * covers the time since lastSwitchTime under the tab still held in currentTab and then restarts
 * the clock, so the listener must report before it stores the new tag.
 */
package com.dordevex.video.live.wallpaper.a.c;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;

import com.track.event.util.AnalyticsUtils;
import app.ads.util.WallpaperStorage;
import app.ads.download.Analytics;
import app.ads.download.StatusBarUtil;

import com.dordevex.video.live.wallpaper.R;
import com.dordevex.video.live.wallpaper.databinding.ActivityFavoritesBinding;
import com.dordevex.video.live.wallpaper.databinding.TabFavoriteLayoutBinding;
import com.dordevex.video.live.wallpaper.w4d.favorite.FavoriteWallPaper4dListFragment;
import com.dordevex.video.live.wallpaper.w4d.favorite.FavoriteWallPaper4dViewModel;
import com.dordevex.video.live.wallpaper.w4k.favorite.FavoriteWallPaper4kListFragment;
import com.dordevex.video.live.wallpaper.w_live.favorite.FavoriteWallPaperLiveListFragment;

import java.util.HashMap;

// 收藏页面
public class FavoritesActivity extends BaseActivity<ActivityFavoritesBinding> {
    /**
     * Created in initView; its tabBindings map holds the custom tab view bindings by page
     * position.
     */
    public FavoritesPagerAdapter pagerAdapter;

    public static char favoritesTick = 'u';

    /**
     * Wall-clock time in milliseconds at which the interval covered by the next report began.
     */
    public long lastSwitchTime;
    /**
     * Name used in the home_fm_ event; it starts as FirstPage and later holds the tag of the last
     * selected tab.
     */
    public String currentTab;

    @Override
    public String getRefreshKey() {
        return "open_act_f";
    }

    @Override
    public String getBackPlacement() {
        return "back_act_f";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        favoritesTick++;
        // The source sys separates system back presses from the toolbar icon, which logs
        // back_icon.
        logBackEvent("sys");
        favoritesTick++;
    }

    @Override
    public void initView() {
        StatusBarUtil.colorStatusBar(this, Color.BLACK);
        StatusBarUtil.offsetForStatusBar(binding.topBar.rootView);
        binding.topBar.rootView.setBackgroundColor(Color.BLACK);
        binding.topBar.leftIcon.setImageResource(R.drawable.ic_back);
        binding.topBar.leftIcon.setOnClickListener(v -> {
            finish();
            logBackEvent("back_icon");
        });
        binding.topBar.titleText.setText(R.string.favorites_title);
        FavoriteWallPaper4dViewModel listViewModel = new ViewModelProvider(this)
            .get(FavoriteWallPaper4dViewModel.class);
        pagerAdapter = new FavoritesPagerAdapter(this, getSupportFragmentManager());
        // With only three pages, a limit of 5 keeps every page attached once it has been created.
        binding.pager.setOffscreenPageLimit(5); // 设置viewpager离屏页数
        binding.pager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter, so the loop below normally finds
        // one tab for each page.
        binding.tabLayout.setupWithViewPager(binding.pager);
        // 设置tab 标签
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            XTabLayout.TabItem item = binding.tabLayout.getTabAt(i);
            TabFavoriteLayoutBinding layoutBinding = TabFavoriteLayoutBinding.inflate(LayoutInflater.from(pagerAdapter.context), binding.tabLayout, false);
            // Tags follow getItem's page order (0 is 4k, 1 is 4d, 2 is live), and the selection
            // listener logs these tags; any index past 2 gets a view with no tag.
            if (i==0){
                layoutBinding.rootView.setTag("4k");
                layoutBinding.labelText.setText("4k");
            }else if (i==1){
                layoutBinding.rootView.setTag("4d");
                layoutBinding.labelText.setText("4d");
            }else if (i==2){
                layoutBinding.rootView.setTag("live");
                layoutBinding.labelText.setText("live");
            }
            pagerAdapter.tabBindings.put(i, layoutBinding);
            // When no tab exists at this index, one is added, and it is selected only if the tab
            // list was empty.
            if (item == null) {
                item = binding.tabLayout.newTab();
                binding.tabLayout.addTab(item, binding.tabLayout.tabs.isEmpty());
            }
            item.customView = layoutBinding.rootView;
            item.update();
        }
        // This starting value is not a tag, so time on the first tab is logged as FirstPage until
        // another tab is chosen.
        currentTab = "FirstPage";
        lastSwitchTime = System.currentTimeMillis();
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("select", currentTab);
        Analytics.logEventWithParams("main_page", paramMap);
        binding.tabLayout.addOnTabSelectedListener(new XTabLayout.TabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.TabItem tab) {
                View view = tab.customView;
                if (view != null) {
                    Object tag = view.getTag();
                    // Views without a String tag produce no events and leave currentTab unchanged.
                    if (tag instanceof String) {
                        HashMap<String, String> paramMap = new HashMap<>();
                        paramMap.put("select", (String) tag);
                        Analytics.logEventWithParams("main_page", paramMap);
                        // Example: switching from the first tab to 4d after 8 s logs main_page
                        // with select = 4d, then home_fm_FirstPage covering 8000 ms, and only then
                        // stores 4d; swapping the last two steps would charge that time to 4d.
                        reportPageTime(FavoritesActivity.this, false);
                        currentTab = (String) tag;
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
    }

    @Override
    public void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Time in the background is not counted toward the tab.
        lastSwitchTime = System.currentTimeMillis();
        favoritesTick++; favoritesTick++;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Logs with the pause_ infix, for example home_fm_pause_4k, and restarts the clock, which
        // onStart restarts again on return.
        reportPageTime(this, true);
        favoritesTick++; favoritesTick++;
    }

    public static void reportPageTime(FavoritesActivity activity, boolean isPause) {
        String duration = WallpaperStorage.formatDuration(System.currentTimeMillis() - activity.lastSwitchTime);
        // Restarting the clock here keeps consecutive reports on intervals that do not overlap.
        activity.lastSwitchTime = System.currentTimeMillis();
        HashMap<String, String> paramMap = AnalyticsUtils.hashMapOf("time", duration);
        Analytics.logEventWithParams("home_fm_" + (isPause ? "pause_" : "") + activity.currentTab, paramMap);
    }

    public static class FavoritesPagerAdapter extends FragmentPagerAdapter {
        public final SparseArray<TabFavoriteLayoutBinding> tabBindings;
        public Context context;
        public Object currentItem;
        public FavoritesPagerAdapter(Context context, @NonNull FragmentManager fm) {
            // Only the fragment of the visible page is moved to RESUMED; neighbouring fragments
            // stay no further than STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.context=context;
            tabBindings = new SparseArray<>();

        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            // Positions 2 and 1 are matched explicitly, and every other position, including 0,
            // gets the 4k list.
            if (position==2){
                return FavoriteWallPaperLiveListFragment.newInstance();
            }
            if(position==1){
                return FavoriteWallPaper4dListFragment.newInstance();
            }
            return FavoriteWallPaper4kListFragment.newInstance();
        }


        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
            // Keeps the object the pager last made primary, which is the fragment of the current
            // page.
            currentItem = object;
        }

        @Override
        public int getCount() {
            // Fixed at three to match the three tab tags set in initView.
            return 3;
        }
    }
}
