/*
 * Lays out a post's pictures as a vertical stack of horizontal rows. setList rebuilds the rows.
 * createImageView makes each thumbnail, starts its Glide load and wires a tap to report the
 * picture's index. Every row has a weightSum of 3, so a picture with weight 1 takes a third of the
 * row's width, and SquareImageView then makes its height equal to that width.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galbetra.PuTianTravel.R;

import java.util.List;

/**
 * The pictures of a post as square thumbnails, three to a row (two for four pictures, one larger
 * one for a single picture). Tapping a picture reports its view and index.
 */
public class MultiImageView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;
    private final int spacing;

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Converts 4dp to px, rounded to the nearest pixel; the same gap is used between pictures
        // in a row and between rows.
        spacing = (int) (4 * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setList(List<String> imagesList) {
        removeAllViews();
        int count = imagesList.size();
        // Four pictures are placed as two rows of two; every other count fills rows of three.
        int perRow = count == 4 ? 2 : 3;
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            // Example with 5 pictures: new rows start at i=0 and i=3, holding pictures 0–2 and
            // 3–4, and each row after the first gets a top margin.
            if (i % perRow == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                row.setWeightSum(3);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    rowParams.topMargin = spacing;
                }
                addView(row, rowParams);
            }
            ImageView imageView = createImageView(i, imagesList.get(i));
            // Zero width plus a weight makes the row share out its width. Weight 1 out of 3 is a
            // third of the row, and a lone picture gets weight 2, which is two thirds. With four
            // pictures, each row of two uses two thirds of its width and leaves the last third
            // empty.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, count == 1 ? 2 : 1);
            // Only pictures after the first in a row get the left gap, so every row starts flush
            // with the left edge.
            if (i % perRow > 0) {
                params.leftMargin = spacing;
            }
            row.addView(imageView, params);
        }
    }

    private ImageView createImageView(final int position, String url) {
        ImageView imageView = new SquareImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        // DiskCacheStrategy.ALL keeps both the source image and the transformed image on disk, and
        // the bg_no_photo colour shows until the picture arrives.
        Glide.with(getContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.color.bg_no_photo)
                .centerCrop()
                .into(imageView);
        return imageView;
    }

    /** An ImageView as tall as it is wide. */
    private static class SquareImageView extends ImageView {
        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width spec is passed for both directions, and the height is then forced to the
            // measured width, so each thumbnail stays square at whatever width the row's weight
            // gives it.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        }
    }
}
