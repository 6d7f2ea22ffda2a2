package com.track.event.util;

import java.util.HashMap;
import java.util.Map;

import app.callback.Logger;

/**
 * Small helpers for building event names and parameter maps, and for logging events through the
 * analytics SDK (Logger). The *WithMap/*Log variants all take a builder, an event prefix (the
 * screen's name) and a suffix such as "_chooser" or "_download", and log prefix + suffix.
 */
public class AnalyticsUtils {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder().append(start);
    }

    /**
     * Appends to the builder and never clears it, so whatever it holds already leads the name:
     * newBuilder("ev") with concat(sb, "home", "_chooser") gives "evhome_chooser". Use a fresh
     * builder for each event.
     */
    public static String concat(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }

    public static HashMap<String, String> hashMapOf(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * One step of a field-by-field hash: adds the string's hash to the running value and
     * multiplies by the factor (a null string counts as 0).
     */
    public static int combineHash(String value, int hash, int factor) {
        // Int arithmetic wraps on overflow. Example: combineHash(null, 5, 31) is (5 + 0) * 31 =
        // 155.
        return (hash + (value == null ? 0 : value.hashCode())) * factor;
    }

    public static void trackEvent(String event, Map<String, ?> params) {
        Logger.logEvent(event, params);
    }

    /**
     * Same as the four methods below: logs prefix + suffix with params, appended to sb.
     */
    public static void logWithSuffix(StringBuilder sb, String prefix, String suffix, Map<String, ?> params) {
        trackEvent(concat(sb, prefix, suffix), params);
    }

    public static void logEventWithMap(StringBuilder sb, String prefix, String suffix, Map<String, ?> params) {
        trackEvent(concat(sb, prefix, suffix), params);
    }

    public static void appendAndLog(StringBuilder sb, String prefix, String suffix, Map<String, ?> params) {
        trackEvent(concat(sb, prefix, suffix), params);
    }

    public static void sendEvent(StringBuilder sb, String prefix, String suffix, Map<String, ?> params) {
        trackEvent(concat(sb, prefix, suffix), params);
    }

    public static void trackPageEvent(StringBuilder sb, String prefix, String suffix, Map<String, ?> params) {
        trackEvent(concat(sb, prefix, suffix), params);
    }
}
