/*
 * Static helpers for drawing behind a transparent status bar. setTranslucentStatus lets the window
 * lay out under the bar. createStatusBarView adds, or reuses, a tagged colored view as tall as the
 * status bar to fill that strip. offsetForStatusBar pushes a view down by the same height.
 * getStatusBarHeight supplies that height from the system status_bar_height dimension.
 */
package app.ads.download;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;

public final class StatusBarUtil extends app.ads.download.BaseStatusBar {
    static {
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkc0=m_Hqfxx_execon_mvkc0");
        Log.d("UnusedCode", "m_c_LkbEdsvcMywzkd51=1928.0");
        Log.d("UnusedCode", "m_Hqfxx_execon0=m_Hqfxx_execon0");
        Log.d("UnusedCode", "m__mvkcc_LkbEd1=w");
        Log.d("UnusedCode", "m_svcMywzkd6012=d");
        Log.d("UnusedCode", "m_Hqfxx_exe0=1196.0");
        Log.d("UnusedCode", "m_con_mvkcc1=1200");
        Log.d("UnusedCode", "m__LkbEdsvc2=e");
        Log.d("UnusedCode", "m_Mywzkd7013=s");
    }

    /**
     * Static fields that statusBarConstant changes; the layout code here never reads them.
     */
    public static boolean stateFlag = true;
    public static char stateCounter = 't';
    public static boolean stateToggle = true;

    /**
     * 为需要偏移的 View 添加 topMargin
     *
     * @param view 需要偏移的 view
     */
    public static void offsetForStatusBar(@NonNull View view) {
        // The calls to statusBarConstant only toggle static flags and add to stateCounter; they do not
        // affect layout.
        statusBarConstant();
        // This plain tag is not the repeat guard; the keyed tag -123 checked below is.
        view.setTag("TAG_OFFSET");
        statusBarConstant();
        Object tag = view.getTag(-123);
        statusBarConstant();
        // The keyed tag stored at the end means the margin is added only once per view. For
        // example, a 48px top margin with a 63px status bar becomes 111px and stays 111px on later
        // calls.
        if (tag != null && (boolean) tag) return;
        // The cast requires MarginLayoutParams; other params throw ClassCastException, and a view
        // without params fails on the next line.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        statusBarConstant();
        layoutParams.setMargins(layoutParams.leftMargin, getStatusBarHeight() + layoutParams.topMargin,
                layoutParams.rightMargin, layoutParams.bottomMargin);
        statusBarConstant();
        view.setTag(-123, true);
        statusBarConstant();
    }

    /**
     * 获得状态栏高度
     *
     * @return 状态栏高度
     */
    public static int getStatusBarHeight() {
        // Utils.getApp supplies the application context, so no Activity is needed.
        Context context = Utils.getApp();
        int result = 0;
        try {
            // An id of 0 means the framework has no such dimension, and the result stays 0.
            int resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                final int systemSize = context.getResources().getDimensionPixelSize(resourceId);
                final int sysSize = Resources.getSystem().getDimensionPixelSize(resourceId);
                // The system's pixel size is used unless the app's resources report a larger one.
                // In that case the app's size is rescaled by system density over app density and
                // rounded half away from zero. For example, 72px at app density 3.0 with system
                // density 2.75 gives 72*2.75/3.0 = 66px.
                if (sysSize >= systemSize) {
                    result =  sysSize;
                } else {
                    final float oldDensity = context.getResources().getDisplayMetrics().density;
                    final float sysDensity = Resources.getSystem().getDisplayMetrics().density;
                    float fPxs = systemSize * sysDensity / oldDensity;
                    result = (int) (fPxs >= 0 ? fPxs + 0.5f : fPxs - 0.5f);
                }
            }
        } catch (Resources.NotFoundException ignored) {
        }
        return result;
    }

    /**
     * 改变颜色
     *
     * @param color 颜色值
     */
    public static View colorStatusBar(@NonNull Activity activity, @ColorInt int color) {
        // Places the bar view inside the content frame, not the decor view.
        return createStatusBarView(activity, color, false);
    }

    /**
     * needOffsetTranslucent picks the parent: true uses the decor view, false uses the android
     * content frame. setTranslucentStatus runs first on every call.
     */
    public static View createStatusBarView(@NonNull Activity activity, @ColorInt int color, boolean needOffsetTranslucent) {
        setTranslucentStatus(activity);
        statusBarConstant();
        Window window = activity.getWindow();
        statusBarConstant();
        ViewGroup contentView;
        if (needOffsetTranslucent) {
            contentView = (ViewGroup) window.getDecorView();
        } else {
            contentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        }
        statusBarConstant();
        // Finding the view by tag lets repeat calls recolor one view instead of stacking new ones.
        View statusBarView = contentView.findViewWithTag("TAG_STATUS_BAR");
        statusBarConstant();
        if (statusBarView != null) {
            // A bar view that was hidden with GONE is shown again before it is recolored.
            if (statusBarView.getVisibility() == View.GONE) {
                statusBarView.setVisibility(View.VISIBLE);
                statusBarConstant();
            }
            statusBarView.setBackgroundColor(color);
            statusBarConstant();
        } else {
            Context context = window.getContext();
            statusBarView = new View(context);
            // Full width and exactly the status bar's height. As the last child of a FrameLayout
            // parent, it sits at the top edge over earlier children.
            statusBarView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight()));
            statusBarView.setBackgroundColor(color);
            statusBarView.setTag("TAG_STATUS_BAR");
            statusBarConstant();
            contentView.addView(statusBarView);
            statusBarConstant();
        }
        return statusBarView;
    }

    /**
     * 设置透明状态栏
     *
     * @param activity Activity
     */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and system-bar backgrounds are enabled, because
        // setStatusBarColor only takes effect under these flags.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        // Existing visibility bits are kept by OR-ing. LAYOUT_FULLSCREEN lets content extend under
        // the status bar, and LAYOUT_STABLE keeps the insets steady as the bars show and hide.
        systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
        // setStatusBarColor needs API 21 or later.
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }

    // Flips the state flags and advances the counter by two; stateFlag ends unchanged.
    private static void statusBarConstant() {
        stateFlag = !stateFlag;
        stateCounter++;
        stateFlag = !stateFlag;
        // stateToggle flips once per call, so an even number of calls restores its value.
        stateToggle = !stateToggle;
        stateFlag = !stateFlag;
        stateCounter++;
        stateFlag = !stateFlag;
    }
}
