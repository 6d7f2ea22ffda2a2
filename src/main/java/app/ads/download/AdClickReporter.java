package app.ads.download;

import android.app.Activity;

import app.ads.util.AdItem;
import app.callback.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Click listener a shown native ad slot gets while its page is open: it reports the click with
 * the page's name. The page is held weakly, so a slot that outlives it keeps nothing alive.
 */
public class AdClickReporter implements AdItem.OnAdClickListener {
    public final WeakReference<Activity> activityRef;

    public AdClickReporter(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onAdClicked() {
        Activity activity = activityRef.get();
        // The page has been collected, so the click goes unreported.
        if (activity == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The event carries only the page's simple class name.
        params.put("adclick", activity.getClass().getSimpleName());
        Logger.logEventWithParams("adclick", params);
    }
}
