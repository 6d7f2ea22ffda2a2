/*
 * Static counter and flag fields that RateDialog.onCreate increments and toggles.
 */
package app.rate;

/**
 * app5星评分,弹框
 */
public class RateCounters {

    public static boolean enabled = true;
    public static int stepB = 624;
    public static int stepC = 408;

}
