/*
 * Shows one preloaded native ad full screen. The ad is taken from NativeAdManager's primary or
 * secondary slot, and the preferred slot alternates on each opening through the "nativetype" entry
 * in the "sys" preferences. A cover view lies over the content until a configured delay passes;
 * depending on remote config, touching it closes the page. If neither slot holds a loaded ad, the
 * page asks for a primary preload and finishes at once. Closing releases the ad wrapper, requests
 * a new primary preload and finishes, and onDestroy destroys the ad and its view.
 */
package com.dordevex.video.live.wallpaper.a.d.b;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.wallpaper.NativeAdManager;
import app.wallpaper.PreferenceReader;
import app.ads.download.AdClickReporter;
import app.ads.download.AdConfig;
import app.ads.util.AdItem;
import app.ads.util.AdLogger;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;
import android.util.Log;

import com.dordevex.video.live.wallpaper.libads.R;
import com.google.android.gms.ads.nativead.NativeAdView;

public class AdNativeActivity extends AppCompatActivity {
    /**
     * Set in onCreate and cleared in both finish and onDestroy, so it refers to this activity only
     * while it is showing.
     */
    public static AdNativeActivity instance = null;
    public NativeAdView nativeAdView;
    public NativeAd nativeAdData;
    public AdItem adWrapper;
    public ImageView closeView;
    public Handler handler = new Handler();
    /**
     * Replaced in onCreate by the configured value before it is ever used.
     */
    public int coverDelay = 3000;
    /**
     * Lets a touch on the cover trigger close at most once.
     */
    public boolean coverClickable;
    public View coverView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adnative);
        instance = AdNativeActivity.this;

        coverView = findViewById(R.id.ly_cover);
        coverClickable = true;
        coverView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // closeView is assigned further down in onCreate, but touches only arrive after
                // onCreate returns, so it is set by then. The listener returns true for every
                // touch, so the cover consumes all touches it receives.
                if (coverClickable) {
                    // The flag is cleared first so that further touches, while the close is
                    // running, do not click again.
                    if (AdConfig.isPercentEnabled("nast_js", "ac_na_clk_close")) {
                        coverClickable = false;
                        closeView.performClick();
                    }
                }
                return true;
            }
        });

        coverDelay = AdConfig.getIntConfig("nast_js", "ac_na_cover");
        // Any configured value below 10 falls back to 800 ms. For example, 5 becomes 800, while
        // 1500 stays 1500.
        if(coverDelay < 10) {
            coverDelay = 800;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A GONE view gets no touches, so after the delay the cover stops intercepting.
                coverView.setVisibility(View.GONE);
            }
        }, coverDelay);

        closeView = findViewById(R.id.ad_close);

        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
        // Inflated without attaching; it is added to the placeholder only when an ad is found.
        nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, frameLayout, false);
        // A preference of "0" tries primary then secondary and stores "1". Anything else,
        // including no value, tries secondary then primary and stores "0". For example, a first
        // opening with no value prefers secondary and writes "0", and the next prefers primary and
        // writes "1".
        if (PreferenceReader.getPreference(AdNativeActivity.this, "sys", "nativetype") != null && PreferenceReader.getPreference(AdNativeActivity.this, "sys", "nativetype").equals("0")) {
            if (NativeAdManager.getInstance().primaryAd != null && NativeAdManager.getInstance().primaryAd.nativeAd != null && NativeAdManager.getInstance().primaryAd.loaded) {
                adWrapper = NativeAdManager.getInstance().primaryAd;
                nativeAdData = adWrapper.nativeAd;
                // The ad is taken out of the slot so it is not shown twice. The primary wrapper
                // stays in the manager, while a taken secondary wrapper is removed entirely.
                NativeAdManager.getInstance().primaryAd.nativeAd = null;

                populateAdView(nativeAdData, nativeAdView);
                frameLayout.removeAllViews();
                frameLayout.addView(nativeAdView);
            } else if (NativeAdManager.getInstance().secondaryAd != null && NativeAdManager.getInstance().secondaryAd.nativeAd != null && NativeAdManager.getInstance().secondaryAd.loaded) {
                adWrapper = NativeAdManager.getInstance().secondaryAd;
                nativeAdData = adWrapper.nativeAd;
                NativeAdManager.getInstance().secondaryAd.nativeAd = null;
                NativeAdManager.getInstance().secondaryAd = null;

                populateAdView(nativeAdData, nativeAdView);
                frameLayout.removeAllViews();
                frameLayout.addView(nativeAdView);
            }
            // The preference flips whether or not an ad was found. commit writes it synchronously.
            SharedPreferences.Editor editor = getSharedPreferences("sys",
                    MODE_PRIVATE).edit();
            editor.putString("nativetype", "1");
            editor.commit();
        } else {
            if (NativeAdManager.getInstance().secondaryAd != null && NativeAdManager.getInstance().secondaryAd.nativeAd != null && NativeAdManager.getInstance().secondaryAd.loaded) {
                adWrapper = NativeAdManager.getInstance().secondaryAd;
                nativeAdData = adWrapper.nativeAd;
                NativeAdManager.getInstance().secondaryAd.nativeAd = null;
                NativeAdManager.getInstance().secondaryAd = null;

                populateAdView(nativeAdData, nativeAdView);
                frameLayout.removeAllViews();
                frameLayout.addView(nativeAdView);
            }else if (NativeAdManager.getInstance().primaryAd != null && NativeAdManager.getInstance().primaryAd.nativeAd != null && NativeAdManager.getInstance().primaryAd.loaded) {
                adWrapper = NativeAdManager.getInstance().primaryAd;
                nativeAdData = adWrapper.nativeAd;
                NativeAdManager.getInstance().primaryAd.nativeAd = null;

                populateAdView(nativeAdData, nativeAdView);
                frameLayout.removeAllViews();
                frameLayout.addView(nativeAdView);
            }
            SharedPreferences.Editor editor = getSharedPreferences("sys",
                    MODE_PRIVATE).edit();
            editor.putString("nativetype", "0");
            editor.commit();
        }

        // adWrapper is still null only when neither slot held a loaded ad.
        if(adWrapper != null) {
            adWrapper.setOnAdClickListener(new AdClickReporter(AdNativeActivity.this));
        } else {
            NativeAdManager.getInstance().preloadPrimaryAd();
            finish();
        }

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Releases and detaches the wrapper once; a second click finds it null and goes
                // straight to the preload and finish.
                if(adWrapper != null) {
                    adWrapper.release(false);
                    adWrapper.setOnAdClickListener(null);
                    adWrapper = null;
                }
                NativeAdManager.getInstance().preloadPrimaryAd();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is ignored unless the "na_usekeyback" config is enabled, in which case it acts as
        // the close button. The default back handling never runs.
        if(!AdConfig.isPercentEnabled("nast_js", "na_usekeyback")) {
            return;
        }
        closeView.performClick();
    }

    /**
     * Registers each asset view with the NativeAdView, fills it from the ad, and hides views whose
     * asset is missing. setNativeAd comes only after all assets are bound. Missing body,
     * call-to-action, price, store, rating and advertiser become INVISIBLE and keep their space,
     * while a missing icon becomes GONE and collapses.
     */
    public final void populateAdView(NativeAd nativeAd, NativeAdView adView) {

        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));



        if(adView.getHeadlineView() != null) {
            TextView headlineView = (TextView) adView.getHeadlineView();
            String headline;
            // A headline read that throws is logged, and the view shows null text.
            try {
                headline = nativeAd.getHeadline();
            } catch (RuntimeException e) {
                Log.w("Admob_Native", "", e);
                headline = null;
            }
            headlineView.setText(headline);
        }

        if(adView.getMediaView() != null) {
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        }
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLogger.log("Admob_Native", "onClick");
            }
        });


        if(nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if(nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if(nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // The price is read once to choose visibility and again for the text. A read that throws
        // is logged and treated as null.
        String price;
        try {
            price = nativeAd.getPrice();
        } catch (RuntimeException e) {
            Log.w("Admob_Native", "", e);
            price = null;
        }
        if(price == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            TextView priceView = (TextView) adView.getPriceView();
            String priceText = null;
            try {
                priceText = nativeAd.getPrice();
            } catch (RuntimeException e) {
                Log.w("Admob_Native", "", e);
            }
            priceView.setText(priceText);
        }

        if(nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if(nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if(nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

        // A video ad gets lifecycle callbacks whose onVideoEnd does nothing. Ads without video
        // content skip this.
        MediaContent mediaContent = nativeAd.getMediaContent();
        if(mediaContent != null) {
            VideoController videoController = mediaContent.getVideoController();
            boolean hasVideoContent = false;
            synchronized (videoController) {
                if (videoController.hasVideoContent()) {
                    hasVideoContent = true;
                }
            }
            if(hasVideoContent) {
                videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                    }
                });
            }
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        // Both the ad and its view are destroyed here. An exception from the view's destroy is
        // logged instead of propagating.
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
        if (nativeAdView != null) {
            try {
                nativeAdView.destroy();
            } catch (RuntimeException e) {
                Log.w("Admob_Native", "Unable to destroy native ad view", e);
            }
        }
    }

    @Override
    public void finish() {
        // Cleared here as well as in onDestroy, so instance is null as soon as finishing starts.
        instance = null;
        super.finish();
    }
}
