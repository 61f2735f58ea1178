package com.lannotro.adolescentapp.commons;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.HapticFeedbackConstants;
import android.view.View;

/**
 * Tap feedback, all done in the constructor: plays the raw clip when userInfo.sound is on and
 * gives a short haptic tick when userInfo.vibration is on. The clip plays on the application
 * context, so it outlives the screen, and is released when it ends. Never throws.
 */
public class soundPlayer {

    public soundPlayer(View view, Context context, int sound) {
        try {
            if (userInfo.sound) {
                MediaPlayer mediaPlayer = MediaPlayer.create(context.getApplicationContext(), sound);
                if (mediaPlayer != null) {
                    mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                    mediaPlayer.start();
                }
            }
            if (userInfo.vibration) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
