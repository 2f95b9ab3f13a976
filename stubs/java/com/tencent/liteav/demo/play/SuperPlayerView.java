// Stand-in for the Tencent LiteAV SuperPlayer module (not served by any registry here): a FrameLayout around an android.widget.VideoView that plays the model's URL; play state and play mode (window / full screen / float) are kept as the app reads them, and the callback hears of playback start and of mode changes.
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class SuperPlayerView extends FrameLayout {

    private static final String TAG = "SuperPlayerView";

    public static final int PLAYMODE_WINDOW = 1;
    public static final int PLAYMODE_FULLSCREEN = 2;
    public static final int PLAYMODE_FLOAT = 3;

    public static final int PLAYSTATE_PLAYING = 1;
    public static final int PLAYSTATE_END = 4;

    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();

        void onStartPlay();
    }

    private VideoView videoView;
    private OnSuperPlayerViewCallback callback;
    private SuperPlayerModel model;
    private int playMode = PLAYMODE_WINDOW;
    private int playState = PLAYSTATE_END;

    public SuperPlayerView(Context context) {
        super(context);
        init(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // A bare VideoView, with no control bar or title, unlike the real view's own control
        // layer.
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (callback != null) {
                    callback.onStartPlay();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playState = PLAYSTATE_END;
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.w(TAG, "playback error " + what + "/" + extra);
                playState = PLAYSTATE_END;
                return true;
            }
        });
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        this.callback = callback;
    }

    /** Plays the model's URL, else the first of its quality URLs; a cloud file id alone cannot be resolved here. */
    public void playWithModel(SuperPlayerModel model) {
        this.model = model;
        String url = model.url;
        if (TextUtils.isEmpty(url) && model.multiURLs != null && !model.multiURLs.isEmpty()) {
            url = model.multiURLs.get(0).url;
        }
        if (TextUtils.isEmpty(url)) {
            Log.w(TAG, "nothing to play: no URL (file id " + (model.videoId != null ? model.videoId.fileId : null) + ")");
            videoView.stopPlayback();
            playState = PLAYSTATE_END;
            return;
        }
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        playState = PLAYSTATE_PLAYING;
    }

    public SuperPlayerModel getPlayModel() {
        return model;
    }

    public int getPlayState() {
        return playState;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void requestPlayMode(int mode) {
        if (mode == playMode) {
            return;
        }
        int old = playMode;
        // Only the stored mode changes and the callbacks fire; the layout stays as it is, whereas
        // the real view switches to its full-screen controls or opens a floating window.
        playMode = mode;
        if (callback == null) {
            return;
        }
        if (mode == PLAYMODE_FULLSCREEN) {
            callback.onStartFullScreenPlay();
        } else if (old == PLAYMODE_FULLSCREEN) {
            callback.onStopFullScreenPlay();
        }
        if (mode == PLAYMODE_FLOAT) {
            callback.onStartFloatWindowPlay();
        }
    }

    /** Lifecycle pause: the player stops while the screen is away; the play state stays as it was. */
    public void onPause() {
        if (playState == PLAYSTATE_PLAYING) {
            videoView.pause();
        }
    }

    public void onResume() {
        if (playState == PLAYSTATE_PLAYING) {
            videoView.start();
        }
    }

    public void release() {
        videoView.stopPlayback();
        playState = PLAYSTATE_END;
    }

    public void resetPlayer() {
        videoView.stopPlayback();
        model = null;
        playState = PLAYSTATE_END;
        playMode = PLAYMODE_WINDOW;
    }
}
