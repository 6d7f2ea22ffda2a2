package com.dordevex.video.live.wallpaper;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same gap, offset pixels, on every side of each item; the lists subclass it to trim
 * the gaps of the first row and of full-width rows.
 */
public class OffsetItemDecoration extends RecyclerView.ItemDecoration {
    public int offset;

    public OffsetItemDecoration(int offset) {
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With offset 8, neighbours sit 16 px apart and the list edges get 8 px.
        outRect.set(offset, offset, offset, offset);
    }
}
