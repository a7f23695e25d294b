/*
 * Lays out square tiles row by row, maxItemPerRow to a row. The tile size comes from the width
 * left after padding and horizontal gaps, and the height grows with the row count. The Callback
 * supplies and takes back the tiles, so it must be set before createViews. Setters for columns and
 * margins ask for a new layout, and onMeasure and onLayout both work out the same tile size from
 * the width.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.photo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A grid of square tiles, maxItemPerRow to a row, separated by the given margins (dp). The tiles
 * come from the Callback: createViews(n) drops the old tiles and asks for n new ones.
 */
public class SimpleGrid extends ViewGroup {

    public interface Callback {
        View onCreateView(ViewGroup parent, int position);

        void onRemoveView(int position, View view);
    }

    private Callback callback;
    /**
     * Must stay above zero, since itemSize and the row arithmetic divide by it.
     */
    private int maxItemPerRow = 3;
    private int itemMarginHor;
    private int itemMarginVer;

    public SimpleGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setMaxItemPerRow(int maxItemPerRow) {
        this.maxItemPerRow = maxItemPerRow;
        requestLayout();
    }

    public void setItemMarginHor(float dp) {
        itemMarginHor = dpToPx(dp);
        requestLayout();
    }

    public void setItemMarginVer(float dp) {
        itemMarginVer = dpToPx(dp);
        requestLayout();
    }

    /**
     * Removes the tiles from last to first so each index stays valid as children go. onRemoveView
     * is handed the view right after it leaves the grid. The new tiles are then added in position
     * order 0 to count-1.
     */
    public void createViews(int count) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            removeViewAt(i);
            callback.onRemoveView(i, child);
        }
        for (int i = 0; i < count; i++) {
            addView(callback.onCreateView(this, i));
        }
    }

    private int dpToPx(float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Width 1080, no padding, 3 per row, 8 px gap: inner = 1080 - 2*8 = 1064, so each tile is
     * 1064/3 = 354 px. The value never drops below 0 when the margins exceed the width.
     */
    private int itemSize(int width) {
        int inner = width - getPaddingLeft() - getPaddingRight() - (maxItemPerRow - 1) * itemMarginHor;
        return Math.max(0, inner / maxItemPerRow);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int size = itemSize(width);
        int count = getChildCount();
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Rounds up: 5 tiles at 3 per row need (5 + 2) / 3 = 2 rows, and 0 tiles need 0 rows.
        int rows = (count + maxItemPerRow - 1) / maxItemPerRow;
        // Gaps sit only between rows, hence rows - 1; resolveSize then keeps the height within
        // what the parent allows.
        int height = getPaddingTop() + getPaddingBottom() + rows * size + Math.max(0, rows - 1) * itemMarginVer;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Repeats the measure-time size from the laid-out width, so tiles fit the bounds actually
        // given.
        int size = itemSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            // Index 4 at 3 per row falls in row 1, column 1: left = 354 + 8 = 362 with the numbers
            // above.
            int row = i / maxItemPerRow;
            int col = i % maxItemPerRow;
            int left = getPaddingLeft() + col * (size + itemMarginHor);
            int top = getPaddingTop() + row * (size + itemMarginVer);
            getChildAt(i).layout(left, top, left + size, top + size);
        }
    }
}
