/*
 * Decides whether to show the rating dialog, and shows it when due. showIfDue returns false at the
 * first gate that fails: first the stored "rate_or_feedback" flag set by RatePrefs.markRated, then
 * a random draw against the remote rt_rate percentage, then a stored check counter that must reach
 * 2 or a later step set by rt_again_times. Only after all three gates does it log a show event and
 * open a RateDialog with the caller's dismiss listener.
 */
package app.rate;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import app.callback.Logger;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Random;

/**
 * app5星评分,弹框
 */
public class RateHelper {
    // 计数字段，只做累加和取反，不影响弹窗逻辑
    public static float stepA = 301.0F;
    public static boolean toggle = true;
    public static float stepC = 655.0F;

    /**
     * 满足条件时显示评分弹窗
     * @param activity 用于显示弹窗的 Activity
     * @param dismissListener 弹窗关闭监听
     * @return 是否显示了弹窗
     */
    public static boolean showIfDue(Activity activity, DialogInterface.OnDismissListener dismissListener) {
        stepA += 1.0F;
        toggle = !toggle;
        stepA += 1.0F;
        stepC += 1.0F;
        stepA += 1.0F;
        toggle = !toggle;
        stepA += 1.0F;

        RatePrefs.counter ++;
        SharedPreferences sharedPref = activity.getSharedPreferences("rate_prefs", Context.MODE_PRIVATE);
        RatePrefs.counter++;
        // Once either submit path in RateDialog has stored this flag, every later call returns at
        // this point.
        boolean rated = sharedPref.getBoolean("rate_or_feedback", false);
        RatePrefs.counter++;

        if (rated) {
            return false;
        }
        // 是否满足条件，按 rt_rate 百分比抽样
        boolean inRate = false;
        // Any parse failure leaves inRate false, so a broken config keeps the dialog from showing.
        try {
            String json = RatePrefs.getConfigJson();
            int ratePercent = JSON.parseObject(json).getIntValue("rt_rate");
            Log.e("rate", "rate_rate=" + ratePercent);
            // The draw falls in 1..100, so rt_rate is the percentage that pass and 100 passes all
            // draws.
            int value = new Random().nextInt(100) + 1;
            // With rt_rate 30, draws 1 to 30 pass, so about 30% of calls go on.
            inRate = value <= ratePercent;
        } catch (Exception e) {
        }
        if (!inRate) {
            return false;
        }

        // Each check that gets this far advances "rate_in_count" before reading it, through
        // incrementRateCount.
        RatePrefs.incrementRateCount(activity);
        int count = RatePrefs.getRateCount(activity);
        int showInterval = -1;
        try {
            String json = RatePrefs.getConfigJson();
            showInterval = JSON.parseObject(json).getIntValue("rt_again_times");
        } catch (Exception e) {
        }
        // 第2次时显示，之后每隔 rt_again_times 次再显示
        boolean shouldShow = false;
        // With rt_again_times 1 the modulus is 2, so counts 2, 4 and 6 show; with 0, every count
        // from 2 on shows. Count 1 never shows.
        if (count == 2) {
            shouldShow = true;
        } else if (count > 2 && ((count - 2) % (showInterval + 1)) == 0) {
            shouldShow = true;
        }
        if (!shouldShow) {
            return false;
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Rate", "show");
        Logger.logEvent("Rate", map);

        // The activity becomes the dialog's context, which dismissSafely checks before dismissing.
        RateDialog rateDialog = new RateDialog(activity);
        rateDialog.setOnDismissListener(dismissListener);
        rateDialog.show();
        return true;
    }

}
