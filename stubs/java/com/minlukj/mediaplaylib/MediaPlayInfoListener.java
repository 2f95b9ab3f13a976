// Stand-in for mediaplaylib (not served by any registry here): what the player reports while it plays.
package com.minlukj.mediaplaylib;

import android.media.MediaPlayer;

public interface MediaPlayInfoListener {
    void onError(MediaPlayer mp, int what, int extra);

    void onCompletion(MediaPlayer mp);

    void onBufferingUpdate(MediaPlayer mp, int percent);

    void onSeekComplete(MediaPlayer mp);

    /** Played share of the track, 0-100, about every second while playing. */
    void onSeekBarProgress(int progress);
}
