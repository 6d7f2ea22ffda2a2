/*
 * Builds a non-cancelable two-stage gift dialog that loads the gift's small image and starts with
 * a spinning badge and the reward group shown. The first tap on the title sets claimed, stops the
 * spin, shows the card and moves the main screen's pager. The second tap dismisses the dialog,
 * logs a gift event and, if GiftRewardManager reports availability, stores the item in
 * WallpaperDailyGiftActivity.pendingWallpaper before opening that screen. The caller sets listener
 * after construction, and it must be a MainActivityListener because both branches cast it.
 */
package app.gift.daily;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import app.ads.util.WallpaperItem;
import app.ads.download.Analytics;
import app.ads.download.MainActivityListener;
import app.gift.GiftRewardManager;

import com.dordevex.video.live.wallpaper.R;
import com.dordevex.video.live.wallpaper.ui.base.widget.dialog.BaseDialog;
import com.dordevex.video.live.wallpaper.databinding.DialogGiftDailyReceiveBinding;
import com.dordevex.video.live.wallpaper.wgift.WallpaperDailyGiftActivity;

import java.util.HashMap;

public class GiftReceiveDialog extends BaseDialog.Builder<GiftReceiveDialog> implements View.OnClickListener {

    public final DialogGiftDailyReceiveBinding binding;
    public final WallpaperItem giftItem;
    /**
     * False until the first title tap; it decides whether a tap claims the gift or opens the gift
     * screen.
     */
    public boolean claimed = false;

    /**
     * If this is null, taps still claim and dismiss, but the pager move, logging and launch are
     * skipped.
     */
    public GiftDialogListener listener;

    public GiftReceiveDialog(Context context, WallpaperItem item) {
        super(context);

        this.giftItem = item;

        //init binding
        binding = DialogGiftDailyReceiveBinding.inflate(LayoutInflater.from(context), new FrameLayout(context), false);
        setContentView(binding.getRoot());

        //setup dialog
        cancelable = false;
        if (isPersistent()) {
            dialog.setCancelable(false);
        }

        canceledOnTouchOutside = false;
        if (isPersistent() && cancelable) {
            dialog.setCanceledOnTouchOutside(false);
        }

        //set image
        Glide.with(context)
                .load(giftItem.getSmall_image())
                .placeholder(R.drawable.image_place_holder)
                .into(binding.giftImage);

        claimed = false;
        // The dialog starts unclaimed, with the reward group visible and the card hidden; onClick
        // swaps the two.
        binding.rewardGroup.setVisibility(View.VISIBLE);
        binding.cardView.setVisibility(View.GONE);
        //animation
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        // The badge turns 0 to 360 degrees every 4000 ms around its centre, repeating until
        // onClick clears it.
        animation.setDuration(4 * 1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(true);
        animation.setStartOffset(0);
        binding.badgeImage.startAnimation(animation);

        // The icon dismisses the dialog without claiming, logging or touching the listener.
        binding.iconImage.setOnClickListener(v -> dismiss());
        binding.titleText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the title drives the claim flow; clicks from other view ids are ignored.
        if (v.getId() == R.id.title_text) {
            if (claimed) {
                dismiss();
                if (listener != null) {
                    WallpaperItem item = this.giftItem;
                    // Any other GiftDialogListener implementation makes this cast throw
                    // ClassCastException.
                    MainActivityListener mainListener = (MainActivityListener) listener;
                    HashMap<String, String> params = new HashMap<>();
                    params.put("by_dialog", "by_dialog");
                    // This event is logged on every second tap that has a listener, even if the
                    // gift screen is not opened.
                    Analytics.logEventWithParams("gift_event", params);
                    if (GiftRewardManager.getInstance().isAvailable()) {
                        Activity activity = mainListener.activity;
                        // the gift screen reads its wallpaper from this static field
                        WallpaperDailyGiftActivity.pendingWallpaper = item;
                        activity.startActivity(new Intent(activity, WallpaperDailyGiftActivity.class));
                    }
                }
            } else {

                claimed = true;
                // Stops the infinite badge rotation started in the constructor.
                binding.badgeImage.clearAnimation();
                binding.titleText.setText(R.string.gift_title_show_wallpaper);
                binding.rewardGroup.setVisibility(View.GONE);
                binding.cardView.setVisibility(View.VISIBLE);

                if (listener != null) {
                    // switch the main screen's pager to its fifth page
                    ((MainActivityListener) listener).activity.binding.pager.setCurrentItem(4);
                }
            }
        }
    }
}
