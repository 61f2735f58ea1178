// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not the real library.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.R;

/**
 * A video surface with the controller on top. The controller is the layout named by the
 * controller_layout_id attribute, inflated into a PlayerControlView with the id exo_controller.
 */
public class PlayerView extends FrameLayout {

    private final PlayerControlView controller;
    private ExoPlayer player;
    private Surface surface;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlayerView);
        int controllerLayoutId = a.getResourceId(R.styleable.PlayerView_controller_layout_id, 0);
        a.recycle();

        SurfaceView surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surface = holder.getSurface();
                if (player != null) player.setVideoSurface(surface);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surface = null;
                if (player != null) player.setVideoSurface(null);
            }
        });

        controller = new PlayerControlView(context);
        controller.setId(R.id.exo_controller);
        if (controllerLayoutId != 0) LayoutInflater.from(context).inflate(controllerLayoutId, controller);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(ExoPlayer player) {
        this.player = player;
        player.setVideoSurface(surface);
        controller.setPlayer(player);
    }

    /** The stand-in keeps no rendering thread, so there is nothing to pause. */
    public void onPause() {
    }
}
