/*
 * Plays a raw sound resource once at full volume on the music stream when enabled, and frees the
 * player half a second later through ReleaseTask.
 */
package com.dorlebex.minimouse.minimouse.Utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

public class SoundEffectUtils {
    public static void playSound(Context context, int resId, boolean enabled) {
        if (enabled) {
            MediaPlayer player = MediaPlayer.create(context, resId);
            player.setVolume(1f, 1f);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.start();

            // release the player shortly after playback starts
            Handler handler = new Handler();
            // Releasing the player stops playback, so clips longer than 500 ms are cut short; the
            // Handler also needs a Looper on the calling thread.
            handler.postDelayed(new ReleaseTask(player), 500);
        }
    }

    static final class ReleaseTask implements Runnable {
        final MediaPlayer player;

        ReleaseTask(MediaPlayer player) {
            this.player = player;
        }

        @Override
        public void run() {
            player.release();
        }
    }
}
