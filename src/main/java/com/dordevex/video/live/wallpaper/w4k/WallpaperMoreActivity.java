/*
 * Shows the wallpaper list for one group below a close button and a title taken from the
 * "group_name" extra. initView walks the context chain of the status-bar spacer view to find its
 * activity and, when that activity is alive, makes the status bar translucent and sizes the spacer
 * to the status bar height with a black background. The list is a WallPaper4kListFragment built
 * from the "group_index" extra and added to frame_container only when no fragment is already
 * there. initData does nothing.
 */
package com.dordevex.video.live.wallpaper.w4k;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import app.ads.download.StatusBarUtil;

import com.dordevex.video.live.wallpaper.R;
import com.dordevex.video.live.wallpaper.databinding.ActivityWallpaperMoreBinding;
import com.dordevex.video.live.wallpaper.a.c.BaseActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class WallpaperMoreActivity extends BaseActivity<ActivityWallpaperMoreBinding> {

    @Override
    public void initView() {
        binding.imageView.setImageResource(R.drawable.white_close_icon);
        binding.imageView.setOnClickListener(v -> finish());

        // 给 状态栏 占位 view 设置 高度 和 背景
        View statusBarView = binding.firstView;
        StatusBarUtil.stateFlag ^= true;
        StatusBarUtil.stateCounter++;
        StatusBarUtil.stateFlag = !StatusBarUtil.stateFlag;
        StatusBarUtil.stateToggle ^= true;
        StatusBarUtil.stateFlag = !StatusBarUtil.stateFlag;
        StatusBarUtil.stateCounter++;
        StatusBarUtil.stateFlag = !StatusBarUtil.stateFlag;

        // 从 view 的 context 中 找到 所在 的 activity
        Context context = statusBarView.getContext();
        // Contexts already checked are kept so a wrapper chain that loops back ends the walk
        // instead of spinning.
        ArrayList<Context> visited = new ArrayList<>();
        Activity foundActivity;
        // Returns the first Activity on the chain; ends with null on a non-wrapper, a null base
        // context or one already visited.
        while (true) {
            if (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    foundActivity = (Activity) context;
                    break;
                }
                // The window decor context keeps its activity in a WeakReference field read by
                // reflection; an exception or a cleared reference gives null and the walk moves on
                // to the base context.
                if (context.getClass().getName().equals("com.android.internal.policy.DecorContext")) {
                    try {
                        Field declaredField = context.getClass().getDeclaredField("mActivityContext");
                        declaredField.setAccessible(true);
                        foundActivity = (Activity) ((WeakReference) declaredField.get(context)).get();
                    } catch (Exception ex) {
                        foundActivity = null;
                    }
                } else {
                    foundActivity = null;
                }
                if (foundActivity != null) {
                    break;
                }
                visited.add(context);
                context = ((ContextWrapper) context).getBaseContext();
                if (context != null && !visited.contains(context)) {
                    continue;
                }
            }
            // Reached when the context is not a ContextWrapper or the base context is null or
            // repeated.
            foundActivity = null;
            break;
        }
        Activity activity = null;
        // Only an activity that ActivityUtils reports alive is used; otherwise the spacer is left
        // as the layout defines it.
        if (ActivityUtils.isActivityAlive(foundActivity)) {
            activity = foundActivity;
        }
        StatusBarUtil.stateFlag ^= true;
        StatusBarUtil.stateCounter++;
        StatusBarUtil.stateFlag = !StatusBarUtil.stateFlag;
        StatusBarUtil.stateToggle ^= true;
        StatusBarUtil.stateFlag = !StatusBarUtil.stateFlag;
        StatusBarUtil.stateCounter++;
        StatusBarUtil.stateFlag = !StatusBarUtil.stateFlag;
        if (activity != null) {
            StatusBarUtil.setTranslucentStatus(activity);
            StatusBarUtil.stateFlag ^= true;
            StatusBarUtil.stateCounter++;
            StatusBarUtil.stateFlag = !StatusBarUtil.stateFlag;
            StatusBarUtil.stateToggle ^= true;
            StatusBarUtil.stateFlag = !StatusBarUtil.stateFlag;
            StatusBarUtil.stateCounter++;
            StatusBarUtil.stateFlag = !StatusBarUtil.stateFlag;
            statusBarView.setVisibility(View.VISIBLE);
            StatusBarUtil.stateFlag ^= true;
            StatusBarUtil.stateCounter++;
            StatusBarUtil.stateFlag = !StatusBarUtil.stateFlag;
            StatusBarUtil.stateToggle ^= true;
            StatusBarUtil.stateFlag = !StatusBarUtil.stateFlag;
            StatusBarUtil.stateCounter++;
            StatusBarUtil.stateFlag = !StatusBarUtil.stateFlag;
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            StatusBarUtil.stateFlag ^= true;
            StatusBarUtil.stateCounter++;
            StatusBarUtil.stateFlag = !StatusBarUtil.stateFlag;
            StatusBarUtil.stateToggle ^= true;
            StatusBarUtil.stateFlag = !StatusBarUtil.stateFlag;
            StatusBarUtil.stateCounter++;
            StatusBarUtil.stateFlag = !StatusBarUtil.stateFlag;
            // The spacer spans the full width and takes the status bar's height, so content starts
            // below the translucent bar.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            StatusBarUtil.stateFlag = !StatusBarUtil.stateFlag;
            StatusBarUtil.stateCounter++;
            StatusBarUtil.stateFlag = !StatusBarUtil.stateFlag;
            StatusBarUtil.stateToggle = !StatusBarUtil.stateToggle;
            StatusBarUtil.stateFlag = !StatusBarUtil.stateFlag;
            StatusBarUtil.stateCounter++;
            StatusBarUtil.stateFlag = !StatusBarUtil.stateFlag;
            layoutParams.height = StatusBarUtil.getStatusBarHeight();
            StatusBarUtil.stateFlag ^= true;
            StatusBarUtil.stateCounter++;
            StatusBarUtil.stateFlag = !StatusBarUtil.stateFlag;
            StatusBarUtil.stateToggle ^= true;
            StatusBarUtil.stateFlag = !StatusBarUtil.stateFlag;
            StatusBarUtil.stateCounter++;
            StatusBarUtil.stateFlag = !StatusBarUtil.stateFlag;
            statusBarView.setBackgroundColor(Color.BLACK);
            StatusBarUtil.stateFlag ^= true;
            StatusBarUtil.stateCounter++;
            StatusBarUtil.stateFlag = !StatusBarUtil.stateFlag;
            StatusBarUtil.stateToggle ^= true;
            StatusBarUtil.stateFlag = !StatusBarUtil.stateFlag;
            StatusBarUtil.stateCounter++;
            StatusBarUtil.stateFlag = !StatusBarUtil.stateFlag;
        }

        Intent intent = getIntent();
        int groupIndex = intent.getIntExtra("group_index", 0);
        String groupName = intent.getStringExtra("group_name");
        // A missing or empty name keeps the title the layout already shows.
        if (!TextUtils.isEmpty(groupName)) {
            binding.titleView.setText(groupName);
        }

        // A recreated screen keeps the fragment the system restored instead of adding a second.
        if (getSupportFragmentManager().findFragmentById(R.id.frame_container) == null) {
            WallPaper4kListFragment fragment = WallPaper4kListFragment.newInstance(groupIndex);
            // Allowing state loss lets the add go ahead even after the state is saved, at the cost
            // that the add may not be kept if the screen is recreated.
            getSupportFragmentManager().beginTransaction().add(R.id.frame_container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void initData() {

    }
}
