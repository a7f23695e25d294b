package com.galbetra.PuTianTravel.AAModule.Circle.widgets.videolist.model;

import android.media.MediaPlayer;

import com.galbetra.PuTianTravel.AAModule.Circle.widgets.videolist.widget.TextureVideoView;

/**
 * A list row that plays a video: told when the video file is ready, when playback is prepared,
 * starts and stops, and asked for its video view.
 */
public interface VideoLoadMvpView {

    void videoResourceReady(String videoPath);

    void videoPrepared(MediaPlayer player);

    void videoBeginning();

    void videoStopped();

    TextureVideoView getVideoView();
}
