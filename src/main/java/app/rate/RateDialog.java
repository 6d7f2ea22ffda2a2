/*
 * Shows a five-star rating dialog that sends low ratings to a feedback form inside the dialog and
 * a top rating to the Play Store. onCreate inflates the layout, binds the views and registers this
 * class as the click listener for the stars, the submit button and the close icon. A star tap
 * stores selectedRating, logs a "Rate" event, swaps the title text, dims the stars above the
 * choice and calls animateStars, which posts timed star fills on the shared handler. On submit,
 * the title text picks the branch: stars 1 to 4 log a "FeedBack" event built from the checkboxes
 * and typed text, and otherwise the store page opens. Both branches call RatePrefs.markRated and
 * then dismissSafely, so RateHelper.showIfDue will not offer the dialog again.
 */
package app.rate;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.callback.Logger;

import com.dordevex.video.live.wallpaper.librate.R;

import java.util.HashMap;

/**
 * app5星评分,弹框
 */
public class RateDialog extends Dialog implements View.OnClickListener {

    /**
     * Host context passed to the constructor; it is used to inflate the layout, resolve strings
     * and launch the store, and dismissSafely checks it to see whether the owning activity is
     * still alive.
     */
    public Context context;
    /**
     * Stays 0 until a star is tapped, then holds 1 to 5; the submit feedback branch puts it first
     * in the FeedBack value.
     */
    public int selectedRating = 0;
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;
    /**
     * The submit button, txt_rate. The text of rateTitle, a view of its own, decides which branch
     * onClick takes on submit.
     */
    public View submitButton;//txt_rate;
    /**
     * Stars 1 to 4 set one string here and star 5 sets another, so after any tap the text records
     * which kind of rating was chosen.
     */
    public TextView rateTitle;
    public View handView;//rate_hand;
    public View arrowHeadView;//rate_arrow_head;
    public View contentView;//txt_content;
    public View feedbackLayout;//ly_feedback;
    public CheckBox noEasyBox;//cb_noteasy;
    public CheckBox manyAdsBox;//cb_manyads;
    public CheckBox haveBugsBox;//cb_havebugs;
    public EditText feedbackInput;//et_feedback;
    /**
     * Bound to the looper of the thread that constructs the dialog, so the posted star fills run
     * on that thread.
     */
    public Handler handler = new Handler();
    /**
     * Each of these five runnables fills one star through animateStar with a 248 ms pulse;
     * animateStars posts them 62 ms apart so the stars light from left to right.
     */
    public Runnable starAnim1 = new Runnable() {
        @Override
        public void run() {
            animateStar(RateDialog.this, star1, 248);
        }
    };
    public Runnable starAnim2 = new Runnable() {
        @Override
        public void run() {
            animateStar(RateDialog.this, star2, 248);
        }
    };
    public Runnable starAnim3 = new Runnable() {
        @Override
        public void run() {
            animateStar(RateDialog.this, star3, 248);
        }
    };
    public Runnable starAnim4 = new Runnable() {
        @Override
        public void run() {
            animateStar(RateDialog.this, star4, 248);
        }
    };
    public Runnable starAnim5 = new Runnable() {
        @Override
        public void run() {
            animateStar(RateDialog.this, star5, 248);
        }
    };

    /**
     * Applies the dialog style resource. The view fields stay null until onCreate runs during the
     * first show, so onClick and animateStars depend on show having been called.
     */
    public RateDialog(@NonNull Context context) {
        super(context, R.style.cn_hs_hs_mx_nskvyq);
        this.context = context;
    }

    /**
     * Plays a 0.9 to 1.2 to 1 scale pulse on both axes together, and at once sets the lit drawable
     * and alpha 1. The pulse starts after fadeViews has taken the star toward alpha 0, so
     * setAlpha(1.0f) is what makes it visible again.
     */
    public static void animateStar(RateDialog dialog, ImageView star, long duration) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(star, "scaleX", 0.9f, 1.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(star, "scaleY", 0.9f, 1.2f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(duration);
        animatorSet.start();
        star.setImageResource(R.drawable.rate_star_a);
        star.setAlpha(1.0f);
    }

    /**
     * Starts one alpha animator per view, all with the same duration. star1 fades from 1 to 0 and
     * back to 1, while the others end at 0 and become visible again only when their animateStar
     * runnable resets alpha. An empty argument list does nothing.
     */
    public final void fadeViews(long duration, ImageView... views) {
        if (views.length == 0) {
            return;
        }
        for (ImageView view : views) {
            ObjectAnimator fadeOut;
            if (view == star1) {
                fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f, 1f);
            } else {
                fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
            }
            fadeOut.setDuration(duration);
            fadeOut.start();
        }
    }

    /**
     * Returns early when the view is already visible, so tapping a second star does not replay the
     * slide. Otherwise it shows the view and moves it over 300 ms from one view height above its
     * place down to 0.
     */
    public final void slideIn(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(view, "translationY", -view.getHeight(), 0f);
        slideIn.setDuration(300);
        slideIn.start();
    }

    /**
     * Skips dismiss when the owning activity is finishing or destroyed, because its window is then
     * going away; a context that is not an activity dismisses directly.
     */
    public final void dismissSafely() {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
            dismiss();
        } else {
            dismiss();
        }
    }

    /**
     * Fades the first count stars and posts their fills, with star k filled at 186 + 62 × (k − 1)
     * ms: count 3 fills at 186, 248 and 310 ms. Values 1 to 4 pick that many stars; 5 and any
     * other number, 0 included, take the last branch and animate all five.
     */
    public final void animateStars(int count) {
        long duration = 186;
        // A quick second tap drops the first tap's pending star fills, which would refill stars
        // above the new rating.
        handler.removeCallbacksAndMessages(null);
        if (count == 1) {
            fadeViews(duration, star1);
            handler.postDelayed(starAnim1, duration);
        } else if (count == 2) {
            fadeViews(duration, star1, star2);
            handler.postDelayed(starAnim1, duration);
            handler.postDelayed(starAnim2, duration + 62);
        } else if (count == 3) {
            fadeViews(duration, star1, star2, star3);
            handler.postDelayed(starAnim1, duration);
            handler.postDelayed(starAnim2, duration + 62);
            handler.postDelayed(starAnim3, duration + 124);
        } else if (count == 4) {
            fadeViews(duration, star1, star2, star3, star4);
            handler.postDelayed(starAnim1, duration);
            handler.postDelayed(starAnim2, duration + 62);
            handler.postDelayed(starAnim3, duration + 124);
            handler.postDelayed(starAnim4, duration + 186);
        } else {
            fadeViews(duration, star1, star2, star3, star4, star5);
            handler.postDelayed(starAnim1, duration);
            handler.postDelayed(starAnim2, duration + 62);
            handler.postDelayed(starAnim3, duration + 124);
            handler.postDelayed(starAnim4, duration + 186);
            handler.postDelayed(starAnim5, duration + 248);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; onCreate points the five stars, the submit button and the close
        // icon all here.
        int id = v.getId();
        // Closing does not call markRated, so showIfDue may offer the dialog again later.
        if (id == R.id.iv_rate_close) {
            dismissSafely();
        } else if (id == R.id.iv_star_1) {
            selectedRating = 1;
            HashMap<String, String> map = new HashMap<>();
            map.put("Rate", "1s");
            Logger.logEvent("Rate", map);
            // The submit branch tests for this exact string, which sends submit to feedback
            // logging.
            rateTitle.setText(R.string.cn_hs_hs_mx_cod_poonlkmu);
            rateTitle.setVisibility(View.VISIBLE);
            // Only stars above the choice are dimmed here; the stars at or below it are faded and
            // relit by animateStars, so a lower second tap clears the higher stars.
            star2.setImageResource(R.drawable.rate_star_b);
            star3.setImageResource(R.drawable.rate_star_b);
            star4.setImageResource(R.drawable.rate_star_b);
            star5.setImageResource(R.drawable.rate_star_b);
            feedbackLayout.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            // Slides in on the first star tap only; later taps find the button visible and skip
            // the slide.
            slideIn(submitButton);
            animateStars(1);
        } else if (id == R.id.iv_star_2) {
            selectedRating = 2;
            HashMap<String, String> map = new HashMap<>();
            map.put("Rate", "2s");
            Logger.logEvent("Rate", map);
            rateTitle.setText(R.string.cn_hs_hs_mx_cod_poonlkmu);
            rateTitle.setVisibility(View.VISIBLE);
            star3.setImageResource(R.drawable.rate_star_b);
            star4.setImageResource(R.drawable.rate_star_b);
            star5.setImageResource(R.drawable.rate_star_b);
            feedbackLayout.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            slideIn(submitButton);
            animateStars(2);
        } else if (id == R.id.iv_star_3) {
            selectedRating = 3;
            HashMap<String, String> map = new HashMap<>();
            map.put("Rate", "3s");
            Logger.logEvent("Rate", map);
            rateTitle.setText(R.string.cn_hs_hs_mx_cod_poonlkmu);
            rateTitle.setVisibility(View.VISIBLE);
            star4.setImageResource(R.drawable.rate_star_b);
            star5.setImageResource(R.drawable.rate_star_b);
            feedbackLayout.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            slideIn(submitButton);
            animateStars(3);
        } else if (id == R.id.iv_star_4) {
            selectedRating = 4;
            HashMap<String, String> map = new HashMap<>();
            map.put("Rate", "4s");
            Logger.logEvent("Rate", map);
            rateTitle.setText(R.string.cn_hs_hs_mx_cod_poonlkmu);
            rateTitle.setVisibility(View.VISIBLE);
            star5.setImageResource(R.drawable.rate_star_b);
            feedbackLayout.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            slideIn(submitButton);
            animateStars(4);
        } else if (id == R.id.iv_star_5) {
            selectedRating = 5;
            HashMap<String, String> map = new HashMap<>();
            map.put("Rate", "5s");
            Logger.logEvent("Rate", map);
            rateTitle.setText(R.string.cn_hs_hs_mx_cod_bkdo);
            rateTitle.setVisibility(View.VISIBLE);
            feedbackLayout.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            slideIn(submitButton);
            animateStars(5);
        } else if (id == R.id.txt_rate) {
            // Any of stars 1 to 4 leaves the feedback string in the title, and star 5 leaves
            // another, which sends control to the store branch below.
            if (rateTitle.getText().equals(context.getString(R.string.cn_hs_hs_mx_cod_poonlkmu))) {
                HashMap<String, String> map = new HashMap<>();
                map.put("Rate", "fb");
                Logger.logEvent("Rate", map);
                // Builds the value from the rating, then an underscore tag for each checked box,
                // then the typed text: rating 2 with only manyads checked and "slow" typed gives
                // "2_manyads_slow". With no text typed an underscore is still added, as in "2_".
                try {
                    String value = String.valueOf(selectedRating);
                    if (noEasyBox != null && noEasyBox.isChecked()) {
                        value += "_noteasy";
                    }
                    if (manyAdsBox != null && manyAdsBox.isChecked()) {
                        value += "_manyads";
                    }
                    if (haveBugsBox != null && haveBugsBox.isChecked()) {
                        value += "_havebugs";
                    }
                    if (feedbackInput != null && feedbackInput.getText() != null) {
                        value += "_" + feedbackInput.getText().toString();
                    }
                    HashMap<String, String> mapFb = new HashMap<String, String>();
                    mapFb.put("FeedBack", value);
                    Logger.logEvent("FeedBack", mapFb);
                    // The thank-you toast appears on a random draw controlled by isshow_rt_tst;
                    // the feedback has already been logged either way.
                    if (RatePrefs.shouldShowFeedback(getContext())) {
                        SafeToast.makeToast(context, "Thanks for your rate,Best wish to you!", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    RatePrefs.markRated(context);
                    dismissSafely();
                }
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("Rate", "rate");
                Logger.logEvent("Rate", map);
                try {
                    // Opens the store listing for this app's own package. If no activity handles
                    // the market URI, startActivity throws and the catch shows the no-store toast
                    // in place of the encouragement toast.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                    if (RatePrefs.shouldShowFeedback(getContext())) {
                        SafeToast.makeToast(context, "Please give 5-stars to support us,Best wish to you.", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SafeToast.makeToast(context, "No Play Store installed on device", Toast.LENGTH_SHORT).show();
                } finally {
                    // The user counts as rated even when the store could not be opened, so
                    // showIfDue stops offering the dialog.
                    RatePrefs.markRated(context);
                    dismissSafely();
                }

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates without a parent; setContentView below attaches the view once every field is
        // bound.
        View inflate = View.inflate(context, R.layout.dialog_rate_feedback, null);
        star1 = inflate.findViewById(R.id.iv_star_1);
        star1.setOnClickListener(this);
        star2 = inflate.findViewById(R.id.iv_star_2);
        star2.setOnClickListener(this);
        star3 = inflate.findViewById(R.id.iv_star_3);
        star3.setOnClickListener(this);
        star4 = inflate.findViewById(R.id.iv_star_4);
        star4.setOnClickListener(this);
        star5 = inflate.findViewById(R.id.iv_star_5);
        star5.setOnClickListener(this);
        submitButton = inflate.findViewById(R.id.txt_rate);
        submitButton.setOnClickListener(this);
        // The close icon gets the same listener but is not kept in a field.
        inflate.findViewById(R.id.iv_rate_close).setOnClickListener(this);
        // The title above the stars, a view apart from submitButton.
        rateTitle = inflate.findViewById(R.id.txt_rate_title);
        handView = inflate.findViewById(R.id.rate_hand);
        arrowHeadView = inflate.findViewById(R.id.rate_arrow_head);
        contentView = inflate.findViewById(R.id.txt_content);
        feedbackLayout = inflate.findViewById(R.id.ly_feedback);
        noEasyBox = inflate.findViewById(R.id.cb_noteasy);
        manyAdsBox = inflate.findViewById(R.id.cb_manyads);
        haveBugsBox = inflate.findViewById(R.id.cb_havebugs);
        feedbackInput = inflate.findViewById(R.id.et_feedback);
        setContentView(inflate);
        // The attributes are edited in place and written back with setAttributes once the width is
        // computed.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        Context applicationContext = context.getApplicationContext();
        // 计数字段更新，不影响布局
        RateCounters.stepC++;
        RateCounters.enabled = !RateCounters.enabled;
        RateCounters.stepC++;
        RateCounters.stepB++;
        RateCounters.stepC++;
        RateCounters.enabled = !RateCounters.enabled;
        RateCounters.stepC += 2;
        RateCounters.enabled = !RateCounters.enabled;
        RateCounters.stepC++;
        RateCounters.stepB++;
        RateCounters.stepC++;
        RateCounters.enabled = !RateCounters.enabled;
        RateCounters.stepC++;
        applicationContext.getResources();
        RateCounters.stepC++;
        RateCounters.enabled = !RateCounters.enabled;
        RateCounters.stepC++;
        RateCounters.stepB++;
        RateCounters.stepC++;
        RateCounters.enabled = !RateCounters.enabled;
        RateCounters.stepC += 2;
        RateCounters.enabled = !RateCounters.enabled;
        RateCounters.stepC++;
        RateCounters.stepB++;
        RateCounters.stepC++;
        RateCounters.enabled = !RateCounters.enabled;
        RateCounters.stepC++;
        float density = applicationContext.getResources().getDisplayMetrics().density;
        RateCounters.stepC++;
        RateCounters.enabled = !RateCounters.enabled;
        RateCounters.stepC++;
        RateCounters.stepB++;
        RateCounters.stepC++;
        RateCounters.enabled = !RateCounters.enabled;
        RateCounters.stepC += 2;
        RateCounters.enabled = !RateCounters.enabled;
        RateCounters.stepC++;
        RateCounters.stepB++;
        RateCounters.stepC++;
        RateCounters.enabled = !RateCounters.enabled;
        RateCounters.stepC++;
        // 弹窗宽度 270dp
        lp.width = (int) ((density * 270.0f) + 0.5f);
        window.setAttributes(lp);
        // Back presses and outside taps cannot close the dialog; only the close icon or a submit
        // path ends it, through dismissSafely.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Stays hidden until a star tap sets its text and makes it visible.
        rateTitle.setVisibility(View.GONE);
        // This posts to a new Handler on the current thread. The runnable plays a star hint when it
        // runs.
        new Handler().postDelayed(new RateShowRunnable(this), 100);
    }


}
