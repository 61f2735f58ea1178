// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not the real library.
package com.google.android.exoplayer2.upstream;

/**
 * MediaPlayer reads the media itself, so a data source carries nothing here.
 */
public interface DataSource {

    interface Factory {
    }
}
