/*
 * Plays one sound at a time from a service: SoundBinder gives callers play and stop, and both work
 * through the single mPlayer field, with each play first releasing any earlier player. A playing
 * sound repeats until it is stopped, because the completion listener starts the same player again.
 */
package com.caldanor.vista.ah.core.util.sound;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

public class SoundService extends Service {

    private MediaPlayer mPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return new SoundBinder();
    }

    public class SoundBinder extends Binder {

        public void play(int rawResId) {
            SoundService.this.play(rawResId);
        }

        public void stopPlayer() {
            SoundService.this.stop();
        }
    }

    /**
     * A resource id of 0 selects the default notification sound. If MediaPlayer.create returns
     * null or any later step throws, the catch leaves mPlayer null, so a later stop() does
     * nothing.
     */
    private void play(int rawResId) {
        try {
            stop();
            if (rawResId != 0) {
                mPlayer = MediaPlayer.create(SoundService.this, rawResId);
            } else {
                mPlayer = MediaPlayer.create(SoundService.this, getSystemDefultRingtoneUri());
            }
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mPlayer.start();
                }
            });
            mPlayer.start();
        } catch (Exception e) {
            mPlayer = null;
        }
    }

    /**
     * Releasing the player and clearing the field means a second stop() call passes the null check
     * and has no effect.
     */
    private void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    private Uri getSystemDefultRingtoneUri() {
        return RingtoneManager
                .getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION);
    }
}
