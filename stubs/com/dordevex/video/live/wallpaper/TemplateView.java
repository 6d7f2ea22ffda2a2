package com.dordevex.video.live.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Stand-in for Google's native-ad TemplateView (the "native templates" view, not served by any
 * registry): a small template (icon, headline, body, call to action) inside a NativeAdView, filled
 * from the ad it is given.
 */
public class TemplateView extends FrameLayout {
    private final NativeAdView nativeAdView;

    public TemplateView(Context context) {
        this(context, null);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This always inflates the small template. Google's TemplateView picks small or medium
        // from its template-type attribute.
        nativeAdView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.ad_template_small, this, false);
        addView(nativeAdView);
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
    }

    /**
     * Shows the ad's assets (a missing one hides its view) and registers the ad with the view; a
     * null ad empties the template.
     */
    public void setNativeAd(NativeAd nativeAd) {
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd == null ? null : nativeAd.getHeadline());
        String body = nativeAd == null ? null : nativeAd.getBody();
        ((TextView) nativeAdView.getBodyView()).setText(body);
        nativeAdView.getBodyView().setVisibility(body == null ? View.GONE : View.VISIBLE);
        String action = nativeAd == null ? null : nativeAd.getCallToAction();
        ((Button) nativeAdView.getCallToActionView()).setText(action);
        nativeAdView.getCallToActionView().setVisibility(action == null ? View.INVISIBLE : View.VISIBLE);
        NativeAd.Image icon = nativeAd == null ? null : nativeAd.getIcon();
        ((ImageView) nativeAdView.getIconView()).setImageDrawable(icon == null ? null : icon.getDrawable());
        nativeAdView.getIconView().setVisibility(icon == null ? View.GONE : View.VISIBLE);
        nativeAdView.setNativeAd(nativeAd);
    }
}
