// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not the real library.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.util.List;

public interface MediaSource {

    /** The media this source plays, in order. */
    List<Uri> getUris();
}
