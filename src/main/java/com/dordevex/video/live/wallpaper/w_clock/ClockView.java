/*
 * Draws an analog clock over a screen-sized area: an optional background bitmap, a dial bitmap, a
 * weekday and date line, and three rotated hand bitmaps with a center cap, all placed around a
 * point at half the screen width and two sevenths of its height. Callers supply bitmaps and flags
 * through the setters, which only store values read on the next draw. While ticking is true, every
 * onDraw schedules another one a second later, so the hands advance once per second, and the
 * listener hears of each finished draw.
 */
package com.dordevex.video.live.wallpaper.w_clock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import java.util.Calendar;

public class ClockView extends View {

    /**
     * Called at the end of every onDraw, after the hands are drawn.
     */
    public OnViewChangeListener viewChangeListener;

    public int screenWidth = 0, screenHeight = 0, dayAndWeekTextColor = Color.WHITE;
    /**
     * Hand lengths are the parts drawn past the center, opposite the tip; drawHands sets them to 0
     * for hands whose pointOut flag is false. The widths, centerRadius and dialRadius are
     * overwritten from bitmap sizes while drawing, and textSize reaches the paint only in init.
     */
    public float hourHandLength = 30, minuteHandLength = 50, secondHandLength = 70, textSize = 20, hourHandWidth = 20, minuteHandWidth = 15, secondHandWidth = 5, centerRadius = 10, dialRadius = 300;
    public Bitmap hourHandBitmap, minuteHandBitmap, secondHandBitmap, centerBitmap, dialBitmap, bgBitmap, dayBoundBitmap;
    public boolean pointOutHour, pointOutMinute, pointOutSecond, needDateBg, needDate, needWeek;
    public boolean ticking = true;

    public Paint paint;

    public interface OnViewChangeListener {
        void onDrawn();
    }

    public ClockView(Context context) {
        super(context);
        init();
    }

    public ClockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        SensorManager mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        paint = new Paint();
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);

        //获取系统宽高
        WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // The real display size includes system bars; display metrics are used when no
        // WindowManager is available.
        if (windowManager == null) {
            screenWidth = getContext().getApplicationContext().getResources().getDisplayMetrics().widthPixels;
            screenHeight = getContext().getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        } else {
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            screenWidth = point.x;
            screenHeight = point.y;
        }
        // Default radius until a dial bitmap is drawn; for example, a screen 1080 px wide gives
        // 216.
        dialRadius = screenWidth / 5f;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = screenWidth / 2;
        // Integer division comes first: a screen 2340 px tall gives 2340 / 7 = 334, then 668.
        int centerY = screenHeight / 7 * 2;
        if (bgBitmap != null) {
            Rect rect = new Rect(0, 0, screenWidth, screenHeight);
            canvas.drawBitmap(bgBitmap, null, rect, paint);
        }
        if (dialBitmap != null) {
            // The dial is sized from its own scaled width, so 500 px gives a radius of 300 and a
            // 600 px square; this radius also places the date and the hand tips.
            dialRadius = dialBitmap.getScaledWidth(canvas) / 5f * 3f;
            RectF dialRect = new RectF(centerX - dialRadius, centerY - dialRadius,
                    centerX + dialRadius, centerY + dialRadius
            );
            canvas.drawBitmap(dialBitmap, null, dialRect, paint);
        }

        // From here on the origin is the clock center, which drawDate and drawHands rely on.
        canvas.translate(centerX, centerY);
        drawDate(canvas);
        drawHands(canvas);
        // Each draw queues the next, so the one-second loop stops only once ticking is false and
        // resumes with the next invalidate.
        if (ticking)
            postInvalidateDelayed(1000);
        if (viewChangeListener != null) {
            viewChangeListener.onDrawn();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Always reports the full screen size, whatever the parent's measure specs allow.
        setMeasuredDimension(screenWidth, screenHeight);
    }

    public final void drawDate(Canvas canvas) {
        if (needDateBg && dayBoundBitmap != null) {
            // A box 100 px wide and 2 × textSize tall, centered half a dial radius below the clock
            // center.
            RectF rectF = new RectF(-50, dialRadius / 2 - textSize, 50, dialRadius / 2 + textSize);
            canvas.drawBitmap(dayBoundBitmap, null, rectF, paint);
        }

        Calendar calendar = Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int date = calendar.get(Calendar.DATE);
        String dayOfWeekStr = "";
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                dayOfWeekStr = "Sun";
                break;
            case Calendar.MONDAY:
                dayOfWeekStr = "Mon";
                break;
            case Calendar.TUESDAY:
                dayOfWeekStr = "Tues";
                break;
            case Calendar.WEDNESDAY:
                dayOfWeekStr = "Wed";
                break;
            case Calendar.THURSDAY:
                dayOfWeekStr = "Thur";
                break;
            case Calendar.FRIDAY:
                dayOfWeekStr = "Fri";
                break;
            case Calendar.SATURDAY:
                dayOfWeekStr = "Sat";
                break;
        }
        // Either branch leaves the paint in dayAndWeekTextColor.
        if (dayAndWeekTextColor != Color.WHITE) {
            paint.setColor(dayAndWeekTextColor);
        } else {
            paint.setColor(Color.WHITE);
        }
        StringBuilder textBuilder = new StringBuilder();
        if (needWeek) {
            textBuilder.append(dayOfWeekStr).append(" ");
        }
        if (needDate) {
            textBuilder.append(date);
        }
        String text = String.valueOf(textBuilder);
        // With both needWeek and needDate off, no text is drawn, though the date box above may
        // already have been.
        if (text.isEmpty()) {
            return;
        }
        // Rough centering that takes each character as half of textSize wide: "Wed 5" with
        // textSize 20 gives 20 × 5 / 4 = 25, so the text starts at -25.
        float startX = -(textSize * textBuilder.length()) / 4f;
        float startY = (dialRadius) / 2;
        // Puts the baseline textSize / 2 below the date box's vertical center.
        canvas.drawText(text, startX, startY + (textSize / 2), paint);
    }

    public final void drawHands(Canvas canvas) {
        if (!pointOutHour) {
            hourHandLength = 0;
        }
        if (!pointOutMinute) {
            minuteHandLength = 0;
        }
        if (!pointOutSecond) {
            secondHandLength = 0;
        }

        // No hand is drawn unless all three hand bitmaps are set; the center cap is optional.
        if (hourHandBitmap != null && minuteHandBitmap != null && secondHandBitmap != null) {
            Calendar time = Calendar.getInstance();
            // HOUR runs from 0 to 11. At 3:30:15 the hour angle is (3 + 0.5) × 30 = 105°, the
            // minute angle (30 + 0.25) × 6 = 181.5° and the second angle 15 × 6 = 90°, so the
            // second hand jumps in whole seconds.
            final int hour = time.get(Calendar.HOUR);
            final int minute = time.get(Calendar.MINUTE);
            final int second = time.get(Calendar.SECOND);

            float minuteAngle = (minute + second / 60f) * 360 / 60;
            float hourAngle = (hour + minute / 60f) * 360 / 12;
            float secondAngle = second * 360 / 60f;
            //时针
            canvas.save();
            // Each hand rotates clockwise about the center between save and restore, so one hand's
            // rotation never carries into the next.
            canvas.rotate(hourAngle, 0, 0);
            hourHandWidth = hourHandBitmap.getScaledWidth(canvas);
            // The bitmap is stretched from its tip, half the dial radius above the center, down to
            // hourHandLength below it.
            RectF hourRect = new RectF(-hourHandWidth / 2f, -dialRadius / 2f, hourHandWidth / 2f, hourHandLength);
            canvas.drawBitmap(hourHandBitmap, null, hourRect, paint);
            canvas.restore();

            //分针
            canvas.save();
            canvas.rotate(minuteAngle, 0, 0);
            minuteHandWidth = minuteHandBitmap.getScaledWidth(canvas);
            // The minute tip sits at 0.7 × dialRadius above the center.
            RectF minuteRect = new RectF(-minuteHandWidth / 2f, -3.5f * dialRadius / 5f, minuteHandWidth / 2f, minuteHandLength);
            canvas.drawBitmap(minuteHandBitmap, null, minuteRect, paint);
            canvas.restore();

            //秒针
            canvas.save();
            canvas.rotate(secondAngle, 0, 0);
            secondHandWidth = secondHandBitmap.getScaledWidth(canvas);
            // The second tip sits 10 px inside the dial radius.
            RectF secondRect = new RectF(-secondHandWidth / 2f, -dialRadius + 10, secondHandWidth / 2, secondHandLength);
            canvas.drawBitmap(secondHandBitmap, null, secondRect, paint);
            canvas.restore();

            //中心
            if (centerBitmap != null) {
                canvas.save();
                // The cap is drawn last so it covers the point where the hands meet; its size
                // follows the bitmap's scaled width.
                centerRadius = centerBitmap.getScaledWidth(canvas) / 2f;
                RectF centerRect = new RectF(-centerRadius, -centerRadius, centerRadius, centerRadius);
                canvas.drawBitmap(centerBitmap, null, centerRect, paint);
                canvas.restore();
            }
        }
    }

    /**
     * None of the setters invalidates the view, so new values appear on the next draw, which the
     * tick loop supplies each second.
     */
    public void setIsNeedDateBg(boolean isNeedDateBg) {
        this.needDateBg = isNeedDateBg;
    }

    public void setIsNeedWeek(boolean needWeek) {
        this.needWeek = needWeek;
    }

    public void setIsNeedDate(boolean needDate) {
        this.needDate = needDate;
    }

    public void setClockDialBitmap(Bitmap clockDialBitmap) {
        this.dialBitmap = clockDialBitmap;
    }

    public void setDayAndWeekTextColor(int dayAndWeekTextColor) {
        this.dayAndWeekTextColor = dayAndWeekTextColor;
    }

    public void setDayBoundBitmap(Bitmap dayBoundBitmap) {
        this.dayBoundBitmap = dayBoundBitmap;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        viewChangeListener = listener;
    }

    public void setSzBitmap(Bitmap szBitmap) {
        // Fills hourHandBitmap; setFzBitmap, setMzBitmap and setZzBitmap below fill the minute,
        // second and center bitmaps.
        this.hourHandBitmap = szBitmap;
    }

    public void setFzBitmap(Bitmap fzBitmap) {
        this.minuteHandBitmap = fzBitmap;
    }

    public void setMzBitmap(Bitmap mzBitmap) {
        this.secondHandBitmap = mzBitmap;
    }

    public void setZzBitmap(Bitmap zzBitmap) {
        this.centerBitmap = zzBitmap;
    }

    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
    }

    public void setPointOutSz(boolean pointOutSz) {
        // When false, drawHands zeroes hourHandLength, so the hand ends at the center.
        this.pointOutHour = pointOutSz;
    }

    public void setPointOutFz(boolean pointOutFz) {
        this.pointOutMinute = pointOutFz;
    }

    public void setPointOutMz(boolean pointOutMz) {
        this.pointOutSecond = pointOutMz;
    }
}
