package com.galbetra.PuTianTravel.AAModule.Circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over a post's pictures, opened on the tapped one, with an "n/total" counter.
 * A tap on a picture closes it.
 */
public class ImagePagerActivity extends Activity {

    private static final String INTENT_IMGURLS = "imgurls";
    private static final String INTENT_POSITION = "position";
    private static final String INTENT_IMAGESIZE = "imagesize";

    /** Size of the thumbnail that was tapped; the pager shows a picture of that size while loading. */
    public static class ImageSize implements Serializable {
        private final int width;
        private final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static void startImagePagerActivity(Context context, List<String> imgUrls, int position, ImageSize imageSize) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<String>(imgUrls));
        intent.putExtra(INTENT_POSITION, position);
        intent.putExtra(INTENT_IMAGESIZE, imageSize);
        context.startActivity(intent);
    }

    private List<String> imgUrls;
    private ImageSize imageSize;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imgUrls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        imageSize = (ImageSize) getIntent().getSerializableExtra(INTENT_IMAGESIZE);
        int startPos = getIntent().getIntExtra(INTENT_POSITION, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager viewPager = new ViewPager(this);
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int margin = (int) (24 * getResources().getDisplayMetrics().density + 0.5f);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = margin;
        root.addView(indicator, indicatorParams);
        setContentView(root);

        viewPager.setAdapter(new ImageAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        viewPager.setCurrentItem(startPos);
        showIndicator(startPos);
    }

    private void showIndicator(int position) {
        indicator.setText((position + 1) + "/" + imgUrls.size());
        indicator.setVisibility(imgUrls.size() > 1 ? View.VISIBLE : View.GONE);
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            String url = imgUrls.get(position);
            if (imageSize != null && imageSize.width > 0 && imageSize.height > 0) {
                Glide.with(ImagePagerActivity.this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .thumbnail(Glide.with(ImagePagerActivity.this).load(url).override(imageSize.width, imageSize.height))
                        .into(imageView);
            } else {
                Glide.with(ImagePagerActivity.this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
