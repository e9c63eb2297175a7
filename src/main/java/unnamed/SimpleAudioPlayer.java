/*
 * Implements AudioPlayer by forwarding to one MediaPlayer created with the object. After release
 * that player must not be used again.
 */
package unnamed;

import android.media.MediaPlayer;

/**
 * 基于 MediaPlayer 的音频播放器
 */
public class SimpleAudioPlayer implements AudioPlayer {
    private final MediaPlayer mediaPlayer = new MediaPlayer();

    @Override
    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    @Override
    public void release() {
        mediaPlayer.release();
    }
}
