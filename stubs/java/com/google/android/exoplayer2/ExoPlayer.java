// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not the real library.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the prepared sources one after another through android.media.MediaPlayer.
 */
public class ExoPlayer {

    private static final int STATE_IDLE = 1;
    private static final int STATE_BUFFERING = 2;
    private static final int STATE_READY = 3;
    private static final int STATE_ENDED = 4;

    private final Context context;
    private MediaPlayer mediaPlayer;
    private List<Uri> uris = new ArrayList<>();
    private int windowIndex = 0;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady = false;
    private Surface surface;
    private Runnable listener;

    /**
     * In ExoPlayer 2, ExoPlayer is an interface; this stub makes it a class that is built only
     * through ExoPlayerFactory.
     */
    ExoPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void prepare(MediaSource mediaSource) {
        uris = mediaSource.getUris();
        load(0);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (mediaPlayer != null && playbackState == STATE_READY) {
            if (playWhenReady) mediaPlayer.start();
            else if (mediaPlayer.isPlaying()) mediaPlayer.pause();
        }
        changed();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public boolean isPlaying() {
        return playWhenReady && playbackState == STATE_READY;
    }

    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playbackState = STATE_IDLE;
        changed();
    }

    /** Used by PlayerView to show the video. */
    public void setVideoSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    /** Used by PlayerControlView to follow play and pause. */
    public void setListener(Runnable listener) {
        this.listener = listener;
    }

    private void changed() {
        if (listener != null) listener.run();
    }

    private void load(int index) {
        windowIndex = index;
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
        if (index >= uris.size()) {
            playbackState = STATE_ENDED;
            changed();
            return;
        }
        playbackState = STATE_BUFFERING;
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setDataSource(context, uris.get(index));
            player.setSurface(surface);
            player.setOnPreparedListener(mp -> {
                playbackState = STATE_READY;
                if (playWhenReady) mp.start();
                changed();
            });
            player.setOnCompletionListener(mp -> {
                // Moving to the next source releases the finished MediaPlayer and prepares a new
                // one, so the state drops to BUFFERING between items; ExoPlayer moves through a
                // concatenated source without that rebuild.
                if (windowIndex < uris.size() - 1) load(windowIndex + 1);
                else {
                    playbackState = STATE_ENDED;
                    changed();
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            // ExoPlayer reports a bad source as an error state instead of throwing.
            playbackState = STATE_IDLE;
        }
        changed();
    }
}
