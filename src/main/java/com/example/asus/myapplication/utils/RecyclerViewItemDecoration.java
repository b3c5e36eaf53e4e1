/*
 * getItemOffsets reserves space and onDraw paints into it, so the two must agree. Each row gets
 * height pixels below it, and onDraw fills that gap with a rectangle in the paint's colour.
 */
package com.example.asus.myapplication.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of the given colour and height under each row, inset by paddingLeft and paddingRight,
 * with topSpace above the first row.
 */
public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    private int topSpace;
    private int height;
    private int paddingLeft;
    private int paddingRight;
    private Paint paint = new Paint();

    public RecyclerViewItemDecoration(int topSpace, int color, int height, int paddingLeft, int paddingRight) {
        this.topSpace = topSpace;
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition is 0 only for the first adapter item, so only that row gets
        // topSpace. The bottom offset equals the line height, so the line sits in reserved space
        // rather than over the next row.
        outRect.set(0, parent.getChildAdapterPosition(view) == 0 ? topSpace : 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Example: with a parent width of 1080, no parent padding and insets of 16 and 16, the
            // line spans x 16 to 1064 and runs from the child's bottom to bottom plus height.
            c.drawRect(parent.getPaddingLeft() + paddingLeft, child.getBottom(),
                    parent.getWidth() - parent.getPaddingRight() - paddingRight, child.getBottom() + height, paint);
        }
    }
}
