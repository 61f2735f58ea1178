// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not the real library.
package com.google.android.exoplayer2;

import android.content.Context;

public class ExoPlayerFactory {

    public static ExoPlayer newSimpleInstance(Context context) {
        return new ExoPlayer(context);
    }
}
