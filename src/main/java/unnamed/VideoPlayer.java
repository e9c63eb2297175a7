/*
 * Contract for a local video player. Callers set a file path and an output Surface, start playback
 * from the beginning with play, and control it with start, pause, reset and release. Video size
 * changes go to the registered listener.
 */
package unnamed;

import android.view.Surface;

/**
 * 视频播放器：播放 setDataSource 给出的本地视频，画面输出到 setSurface 的 Surface
 */
public interface VideoPlayer {

    interface OnVideoSizeChangedListener {
        /**
         * Receives the video's pixel size whenever the player reports a new one.
         */
        void onVideoSizeChanged(int videoWidth, int videoHeight);
    }

    void setDataSource(String path);

    void setSurface(Surface surface);

    /**
     * 从头加载并播放视频
     */
    void play();

    void start();

    void pause();

    boolean isPlaying();

    void reset();

    void release();

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);
}
