package app.ads.download;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Random;

/**
 * Reads the ad settings from Remote Config. The placement switches live in JSON strings ("as_js"
 * for the ad placements, "nast_js" for the full-screen native page); a missing config, key or
 * unreadable value reads as 0 / false, which keeps the ad off.
 */
public class AdConfig {

    /**
     * One shared generator for every percent switch.
     */
    public static final Random random = new Random();

    /**
     * The JSON string config parsed as an object, or null when it cannot be read.
     */
    public static JSONObject getJson(String config) {
        try {
            // Any read or parse failure becomes null, so the callers fall back to their 0 / false
            // defaults.
            return JSON.parseObject(FirebaseRemoteConfig.getInstance().getString(config));
        } catch (Exception e) {
            return null;
        }
    }

    public static int getIntConfig(String config, String key) {
        try {
            JSONObject json = getJson(config);
            return json == null ? 0 : json.getIntValue(key);
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getLong(String config, String key) {
        try {
            JSONObject json = getJson(config);
            return json == null ? 0L : json.getLongValue(key);
        } catch (Exception e) {
            return 0L;
        }
    }

    public static boolean getBoolean(String config, String key) {
        try {
            JSONObject json = getJson(config);
            return json != null && json.getBooleanValue(key);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A percent switch: the key holds 0..100 and passes on that share of calls (100 always, 0
     * never).
     */
    public static boolean isPercentEnabled(String config, String key) {
        // nextInt(100) gives 0..99, so 100 or more always passes and 0 or less never does. A value
        // of 30 passes about 30 of 100 calls.
        return random.nextInt(100) < getIntConfig(config, key);
    }

    /**
     * Order flag of a placement (the top-level key, e.g. "back_st"): true unless the key is set to
     * "true" or "1". Callers try the native ad first when it is true, the interstitial otherwise.
     */
    public static boolean isNativeFirst(String key) {
        try {
            // Trimmed, so padded values still match. "true" matches in any case, "1" only exactly.
            String value = FirebaseRemoteConfig.getInstance().getString(key).trim();
            return !("true".equalsIgnoreCase(value) || "1".equals(value));
        } catch (Exception e) {
            // A failed read keeps the native-first order.
            return true;
        }
    }
}
