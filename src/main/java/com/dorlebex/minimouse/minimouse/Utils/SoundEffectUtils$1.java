package com.dorlebex.minimouse.minimouse.Utils;

import android.media.MediaPlayer;

final class SoundEffectUtils$1 implements Runnable {
    final MediaPlayer player;

    SoundEffectUtils$1(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.release();
    }
}
