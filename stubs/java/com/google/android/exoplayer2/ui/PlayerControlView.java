// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not the real library.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.R;

/**
 * Holds the controller layout; its exo_play and exo_pause buttons start and pause the player,
 * and only the one that applies is shown.
 */
public class PlayerControlView extends FrameLayout {

    private ExoPlayer player;

    public PlayerControlView(Context context) {
        super(context);
    }

    void setPlayer(ExoPlayer player) {
        this.player = player;
        View play = findViewById(R.id.exo_play);
        View pause = findViewById(R.id.exo_pause);
        if (play != null) play.setOnClickListener(v -> this.player.setPlayWhenReady(true));
        if (pause != null) pause.setOnClickListener(v -> this.player.setPlayWhenReady(false));
        player.setListener(this::updatePlayPause);
        updatePlayPause();
    }

    private void updatePlayPause() {
        View play = findViewById(R.id.exo_play);
        View pause = findViewById(R.id.exo_pause);
        if (play != null) play.setVisibility(player.getPlayWhenReady() ? GONE : VISIBLE);
        if (pause != null) pause.setVisibility(player.getPlayWhenReady() ? VISIBLE : GONE);
    }
}
