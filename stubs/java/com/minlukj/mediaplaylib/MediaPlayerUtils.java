// Stand-in for mediaplaylib (not served by any registry here): plays one audio track (a URL or a file) through android.media.MediaPlayer: start prepares and plays it, pause/resume/stop as named, and the listener hears of errors, buffering, the end of the track and the progress.
package com.minlukj.mediaplaylib;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

public class MediaPlayerUtils {

    private static final long PROGRESS_INTERVAL = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private MediaPlayInfoListener listener;
    private String path;
    private boolean prepared;
    private boolean playWhenPrepared;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                int duration = mediaPlayer.getDuration();
                if (listener != null && duration > 0) {
                    listener.onSeekBarProgress((int) (mediaPlayer.getCurrentPosition() * 100L / duration));
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public void setMediaPlayInfoListener(MediaPlayInfoListener listener) {
        this.listener = listener;
    }

    /** The URL of the next track start() plays. */
    public void setNetPath(String url) {
        path = url;
    }

    /** The file of the next track start() plays. */
    public void setFilePlay(File file) {
        path = file.getAbsolutePath();
    }

    /** Plays the track set last, from its beginning (stopping any track playing). */
    public void start() {
        stop();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (playWhenPrepared) {
                    mp.start();
                    handler.post(progress);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progress);
                if (listener != null) {
                    listener.onCompletion(mp);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.removeCallbacks(progress);
                if (listener != null) {
                    listener.onError(mp, what, extra);
                }
                return true;
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (listener != null) {
                    listener.onBufferingUpdate(mp, percent);
                }
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (listener != null) {
                    listener.onSeekComplete(mp);
                }
            }
        });
        playWhenPrepared = true;
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            MediaPlayer failed = mediaPlayer;
            stop();
            if (listener != null) {
                listener.onError(failed, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    public void pause() {
        playWhenPrepared = false;
        handler.removeCallbacks(progress);
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void resume() {
        if (mediaPlayer == null) {
            return;
        }
        playWhenPrepared = true;
        if (prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            handler.post(progress);
        }
    }

    /** Stops and releases the player. */
    public void stop() {
        handler.removeCallbacks(progress);
        if (mediaPlayer != null) {
            if (prepared && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        playWhenPrepared = false;
    }

    /** Whether a track is playing now. */
    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    /** Whether a track is loaded (playing, paused or still preparing). */
    public boolean isRunning() {
        return mediaPlayer != null;
    }
}
