/*
 * Shows the current date and time on a lock-screen panel that fades and shrinks as the user drags
 * it, and reports a dismissal once the drag is long enough. init inflates the layout and posts
 * timeUpdater, which reposts itself every 15 seconds for as long as the attached flag stays true;
 * the window attach and detach callbacks set and clear that flag. onTouchEvent records the
 * touch-down point and turns the distance dragged into alpha and scale for contentLayout and
 * dividerView. On release it either calls onDismiss on the SliderListener or animates the panel
 * back.
 */
package com.dordevex.video.live.wallpaper.a.c;

import android.animation.FloatEvaluator;
import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;

import com.dordevex.video.live.wallpaper.databinding.LayoutLockerSliderBinding;

import java.util.Calendar;

public class LockerSliderView extends FrameLayout implements View.OnClickListener {

    public LayoutLockerSliderBinding binding;

    /**
     * Set and cleared by the window attach callbacks; timeUpdater stops reposting as soon as it
     * reads false.
     */
    public boolean attached;

    /**
     * Movement in pixels that a move event must exceed, on either axis, before the visuals change;
     * taken from the system's scaled touch slop in init.
     */
    public int touchSlop;
    /**
     * Last handled pointer position; each move is measured from here against touchSlop.
     */
    public float currentX;
    public float currentY;
    /**
     * Touch-down position; every drag distance, during moves and on release, is measured from this
     * point.
     */
    public float startX;
    public float startY;
    /**
     * Release radius in pixels, converted from 120dp, at or beyond which a lift dismisses; the
     * fade only completes at twice this distance.
     */
    public final float dismissDistance = SizeUtils.dp2px(120.0F);
    public FloatEvaluator evaluator;
    public SliderListener listener;

    // Refreshes the date and time every 15 seconds while attached
    public Runnable timeUpdater = new Runnable() {
        @Override
        public void run() {
            if (attached) {
                updateTextViews();
                // Reposting from inside run keeps a single chain going, and removeCallbacks on
                // detach cancels the pending run.
                postDelayed(this, 15000);
            }
        }
    };

    public LockerSliderView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public LockerSliderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LockerSliderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors. The binding is inflated straight into this view before
     * timeUpdater is posted, because updateTextViews writes into the binding's text views.
     */
    public final void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        evaluator = new FloatEvaluator();
        context.getResources().getColor(2131099683);
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = LayoutLockerSliderBinding.inflate(inflater, this, true);

        post(timeUpdater);
    }

    /**
     * Both texts come from one Calendar reading, so the date and the time cannot straddle
     * midnight: the first shows the weekday and date, the second the time in 24-hour form.
     */
    private void updateTextViews() {
        Calendar calendar = Calendar.getInstance();
        binding.textView.setText(DateUtils.formatDateTime(null, calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY));
        binding.timeText.setText(DateUtils.formatDateTime(null, calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_24HOUR));
    }

    @Override
    public void onAttachedToWindow() {
        // Set before the post so the runnable sees true when it runs and keeps rescheduling.
        attached = true;
        super.onAttachedToWindow();
        // Attached again after a detach: the updates start over, once.
        removeCallbacks(timeUpdater);
        post(timeUpdater);
    }

    @Override
    public void onDetachedFromWindow() {
        // Cleared before removeCallbacks, so a run that was already dequeued will not repost
        // itself.
        attached = false;
        super.onDetachedFromWindow();
        if (timeUpdater != null) {
            removeCallbacks(timeUpdater);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onTouch fires for every event that reaches the view (down, move, up and cancel) before
        // any gesture handling.
        if (listener != null) {
            listener.onTouch();
        }
        try {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Returning true for ACTION_DOWN claims the gesture, so the following move and
                    // up events are delivered to this view.
                    currentX = startX = event.getX();
                    currentY = startY = event.getY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // The comparison is against the last handled position, not the start, so a
                    // series of tiny moves that each stay within the slop leaves the visuals
                    // unchanged.
                    boolean moved = Math.abs(event.getX() - currentX) > touchSlop
                            || Math.abs(event.getY() - currentY) > touchSlop;
                    if (!moved) {
                        break;
                    }
                    currentX = event.getX();
                    currentY = event.getY();
                    double diff;
                    diff = Math.hypot(currentX - startX, currentY - startY);
                    // If dismissDistance is 360 px, a 360 px drag gives fraction 0.5: content
                    // alpha 0.5, divider alpha 0.5, scale 1 - 0.5/4 = 0.875. At 720 px or more the
                    // content is invisible at scale 0.75.
                    float fraction = Math.min(1.0f, (float) diff / dismissDistance / 2);
                    float value = evaluator.evaluate(fraction, 0.0f, 1.0f);
                    binding.contentLayout.setAlpha(1 - value);
                    binding.dividerView.setAlpha(value);
                    float scale = 1 - value / 4;
                    binding.contentLayout.setScaleX(scale);
                    binding.contentLayout.setScaleY(scale);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    currentX = event.getX();
                    currentY = event.getY();
                    diff = Math.pow(startX - currentX, 2) + Math.pow(startY - currentY, 2);
                    // Only the final release point counts. A lift 100 px right and 100 px down
                    // from the start is about 141 px, short of a 360 px dismissDistance, so the
                    // panel animates back.
                    float distance = (float) Math.sqrt(diff);

                    // dismiss; a cancelled gesture only restores
                    if (distance >= dismissDistance && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        if (null != listener) {
                            listener.onDismiss();
                        }
                    } else {
                        // Anything short of a dismissal restores full opacity and size and hides
                        // the divider over 100 ms.
                        binding.contentLayout.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(100).start();
                        binding.dividerView.animate().alpha(0f).setDuration(100).start();
                    }
                    break;
            }
        } catch (Exception ignored) {
        }
        // Moves, releases and cancels all reach this FrameLayout result; only ACTION_DOWN returns
        // early.
        return super.onTouchEvent(event);
    }

    public void setLockerSliderViewListener(SliderListener listener) {
        this.listener = listener;
    }

    /**
     * Host callbacks: onTouch for each touch event, onDismiss for a release at or beyond
     * dismissDistance.
     */
    public interface SliderListener {
        void onTouch();

        void onDismiss();
    }

}
