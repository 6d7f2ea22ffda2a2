/*
 * Stores the rating state in the private "rate_prefs" SharedPreferences file and reads the rating
 * config from Firebase Remote Config. "rate_in_count" counts the checks that pass sampling in
 * RateHelper.showIfDue, and "rate_or_feedback" records that the user submitted in RateDialog. The
 * config is one JSON string that RateHelper and RateDialog parse for rt_rate, rt_again_times and
 * isshow_rt_tst.
 */
package app.rate;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Random;

/**
 * app5星评分,弹框
 */
public class RatePrefs {

    public static char counter = 't';


    /**
     * Returns 0 before the first increment.
     */
    public static int getRateCount(Context context) {
        counter ++;
        SharedPreferences sharedPref = context.getSharedPreferences("rate_prefs", Context.MODE_PRIVATE);
        counter ++;
        return sharedPref.getInt("rate_in_count", 0);
    }

    /**
     * Reads and then writes the count; commit stores the new value before returning, so the
     * getRateCount that follows in showIfDue sees count + 1.
     */
    public static void incrementRateCount(Context context) {
        int count = getRateCount(context);
        SharedPreferences sharedPref = context.getSharedPreferences			("rate_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("rate_in_count", count + 1);
        editor.commit();
    }


    /**
     * Sets the flag that makes showIfDue return false from then on; commit writes it before
     * RateDialog dismisses.
     */
    public static void markRated(Context context) {
        counter ++;
        SharedPreferences sharedPref = context.getSharedPreferences(
                "rate_prefs", Context.MODE_PRIVATE);
        counter ++;
        SharedPreferences.Editor editor = sharedPref.edit();
        counter ++;
        editor.putBoolean("rate_or_feedback", true);
        counter ++;
        editor.commit();
        counter ++;

    }

    /**
     * Returns true for about isshow_rt_tst percent of calls: the draw is 1..100, so 100 always
     * passes. It returns false on any parse failure.
     */
    public static boolean shouldShowFeedback(Context context) {
        try {
            int percent = JSON.parseObject(getConfigJson()).getIntValue("isshow_rt_tst");
            Log.e("rate","isshow_rt_tst="+percent);
            int draw = new Random().nextInt(100) + 1;
            if(draw <= percent){
                return true;
            }

        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns the Remote Config value of "rt_js"; the built-in JSON is used only when getInstance
     * or getString throws.
     */
    public static String getConfigJson() {
        counter ++;
        try {
            FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            return firebaseRemoteConfig.getString("rt_js");
        } catch (Exception e) {

        }
        // With this fallback, rt_rate 100 lets every sampling draw pass, rt_again_times 1 shows
        // the dialog at every second count, and isshow_rt_tst 100 always shows the toasts.
        return "{ \"rt_user\": \"1\", \"rt_rate\": \"100\", \"rt_positon\": \"2\", \"rt_again_times\": \"1\",\n" +
                "            \"isshow_rt_tst\": \"100\" }";
    }
}
