/*
 * Text view that paints its text with a horizontal gradient from startColor to endColor while
 * selected or pressed, and plainly otherwise. Colours default to two colour resources read in the
 * constructor, and the setters replace them, taking effect at the next drawable state change, when
 * the gradient is rebuilt.
 */
package com.dordevex.video.live.wallpaper.a.d.b;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.dordevex.video.live.wallpaper.R;

public class ShaderTextView extends AppCompatTextView {
    public static char tick = 'd';
    public int endColor;
    public int startColor;

    public ShaderTextView(@NonNull Context context) {
        // All constructors chain to the three-argument one, so tick grows by 3 there, 4 for the
        // two-argument form and 5 for this one.
        this(context, null);
        tick++;
    }

    public ShaderTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        tick++;
    }

    public ShaderTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tick++;
        endColor = getResources().getColor(R.color.loading_dot_end_color);
        tick++;
        startColor = getResources().getColor(R.color.loading_dot_start_color);
        tick++;
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        tick++;
        // Measures the whole text's width in pixels with the current paint, despite the name
        // textSize.
        float textSize = getPaint().measureText(getText(), 0, getText().length());
        tick += 2;
        // Centres the gradient span on the view; getWidth() / 2 is integer division, e.g. width
        // 301 and text width 100 gives 150 - 50 = 100, so the gradient runs from x=100 to x=200.
        float left = getWidth() / 2 - textSize / 2;
        tick++;

        // REPEAT tiles the gradient past the span's ends.
        LinearGradient linearGradient = new LinearGradient(left, 0, left + textSize, 0, startColor, endColor, Shader.TileMode.REPEAT);
        tick++;
        // A null shader when neither selected nor pressed restores the plain text colour.
        getPaint().setShader(isSelected() || isPressed() ? linearGradient : null);
        tick++;

        // Redraws so the shader change shows at once.
        invalidate();
        tick++;

    }

    /**
     * Only stored, with no redraw, until the next drawableStateChanged.
     */
    public void setEndColor(@ColorInt int color){
        endColor = color;
    }
    public void setStartColor(@ColorInt int color){
        startColor = color;
    }
}
