/*
 * Stand-in for the XBanner image carousel (not served by any registry): a small working view.
 * setData(list) creates one ImageView page per item, the XBannerAdapter set with setmAdapter fills
 * each page through loadBanner, only the current page is visible, and while auto play is on the
 * pages step forward on a main-looper Handler every AUTO_PLAY_INTERVAL_MS. (The app itself only
 * calls startAutoPlay/stopAutoPlay and implements XBannerAdapter; setData/setmAdapter are the
 * entry points that give the view its pages.)
 */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {

    /** Fills the view of page {@code position}. */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, View view, int position);
    }

    /** Time between two automatic page steps. */
    public static final long AUTO_PLAY_INTERVAL_MS = 5000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ImageView> pages = new ArrayList<ImageView>();
    private XBannerAdapter adapter;
    private int currentItem;
    private boolean autoPlaying;

    private final Runnable stepTask = new Runnable() {
        @Override
        public void run() {
            if (!autoPlaying) {
                return;
            }
            if (pages.size() > 1) {
                showPage((currentItem + 1) % pages.size());
            }
            handler.postDelayed(this, AUTO_PLAY_INTERVAL_MS);
        }
    };

    public XBanner(Context context) {
        super(context);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Replaces the pages with one ImageView per item and shows the first. */
    public void setData(List<?> models) {
        removeAllViews();
        pages.clear();
        currentItem = 0;
        int count = models == null ? 0 : models.size();
        for (int i = 0; i < count; i++) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            pages.add(page);
        }
        fillPages();
        if (!pages.isEmpty()) {
            showPage(0);
        }
    }

    /** Sets the adapter and lets it fill the current pages. */
    public void setmAdapter(XBannerAdapter adapter) {
        this.adapter = adapter;
        fillPages();
    }

    public void startAutoPlay() {
        handler.removeCallbacks(stepTask);
        autoPlaying = true;
        handler.postDelayed(stepTask, AUTO_PLAY_INTERVAL_MS);
    }

    public void stopAutoPlay() {
        autoPlaying = false;
        handler.removeCallbacks(stepTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private void fillPages() {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < pages.size(); i++) {
            adapter.loadBanner(this, pages.get(i), i);
        }
    }

    private void showPage(int position) {
        currentItem = position;
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == position ? View.VISIBLE : View.GONE);
        }
    }
}
