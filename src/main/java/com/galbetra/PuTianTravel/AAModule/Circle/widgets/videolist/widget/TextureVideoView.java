/*
 * Ties a MediaPlayer to this view's SurfaceTexture. openVideo creates and prepares a player only
 * when four things hold: a path is set, a surface exists, no player exists yet, and a start has
 * been requested. Both start() and onSurfaceTextureAvailable try openVideo, so whichever of the
 * two comes second begins playback. stop() and the destruction of the surface both release the
 * player, and stop also clears the start request.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.widgets.videolist.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Plays one video (a file path or an http url) on a TextureView, so it can sit in a scrolling
 * list. start() plays as soon as both the surface and the player are ready.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private String videoPath;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    /**
     * Set by start and cleared by stop; onPrepared checks it, so a player that finishes preparing
     * after a stop request does not start.
     */
    private boolean startRequested;

    public TextureVideoView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public void setVideoPath(String path) {
        // stop clears the start request, so a new path plays only once start() is called.
        stop();
        videoPath = path;
        openVideo();
    }

    public void start() {
        startRequested = true;
        openVideo();
    }

    public void stop() {
        startRequested = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void openVideo() {
        // Example: start() called before the surface exists returns here, and the later
        // onSurfaceTextureAvailable calls openVideo again, which then opens the video.
        if (videoPath == null || surface == null || mediaPlayer != null || !startRequested) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (startRequested) {
                    mp.start();
                }
            }
        });
        try {
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setSurface(surface);
            // Prepares asynchronously, without blocking the caller; playback begins in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // On an IO failure the partly set-up player is released and the start request is
            // cleared.
            stop();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The player is released before the Surface, so nothing is still drawing into the Surface
        // when it is freed.
        stop();
        surface.release();
        surface = null;
        // Returning true tells TextureView that it may release the SurfaceTexture now.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
