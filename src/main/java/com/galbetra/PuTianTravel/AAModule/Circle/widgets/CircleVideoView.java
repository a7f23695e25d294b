/*
 * Shows a post's video in a frame three quarters as tall as it is wide. A player sits at the
 * bottom, a cover picture over it, and a play button on top, since later FrameLayout children draw
 * above earlier ones. A list row sets the video address, the cover address and its position.
 * Tapping play first reports that position to the listener, then hides the cover and button and
 * starts the video in place. setVideoUrl puts a reused row back to its cover-and-button look.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.videolist.widget.TextureVideoView;
import com.galbetra.PuTianTravel.R;

/**
 * A post's video in a 4:3 frame: the preview picture with a play button on top; tapping play
 * reports the row position and plays the video in place.
 */
public class CircleVideoView extends FrameLayout {

    public interface OnPlayClickListener {
        void onPlayClick(int position);
    }

    private final TextureVideoView videoPlayer;
    private final ImageView videoFrame;
    private final ImageView playButton;
    private String videoUrl;
    private int position;
    private OnPlayClickListener onPlayClickListener;

    public CircleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built in code, not inflated; the add order below sets the stacking.
        videoPlayer = new TextureVideoView(context);
        videoFrame = new ImageView(context);
        videoFrame.setScaleType(ImageView.ScaleType.CENTER_CROP);
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        addView(videoPlayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(videoFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Only the button starts playback; taps on the cover do nothing.
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
    }

    /**
     * Calls stop on the player and shows the cover and button again, so a recycled row begins idle
     * whatever it showed before.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        videoPlayer.stop();
        videoFrame.setVisibility(VISIBLE);
        playButton.setVisibility(VISIBLE);
    }

    /**
     * Loads the cover with a solid placeholder colour while it loads, caches it on disk, and crops
     * it to fill the frame.
     */
    public void setVideoImgUrl(String videoImgUrl) {
        Glide.with(getContext())
                .load(videoImgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.color.bg_no_photo)
                .centerCrop()
                .into(videoFrame);
    }

    /**
     * Stores the row position that play() passes to the listener; it must be set again whenever
     * the row is rebound.
     */
    public void setPostion(int position) {
        this.position = position;
    }

    public void setOnPlayClickListener(OnPlayClickListener onPlayClickListener) {
        this.onPlayClickListener = onPlayClickListener;
    }

    /**
     * The listener is told before playback starts, so it can act first, for example on another
     * row's video.
     */
    private void play() {
        if (onPlayClickListener != null) {
            onPlayClickListener.onPlayClick(position);
        }
        videoFrame.setVisibility(GONE);
        playButton.setVisibility(GONE);
        // The address is handed to the player only on tap, so an idle row never loads the video.
        videoPlayer.setVideoPath(videoUrl);
        videoPlayer.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is forced from the width: 720 px wide gives 720*3/4 = 540 px tall, whatever
        // height the parent offered.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 3 / 4, MeasureSpec.EXACTLY));
    }
}
