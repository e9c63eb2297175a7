/*
 * Wraps an Android MediaPlayer behind the VideoPlayer interface so that callers get a looping
 * video. The caller sets a path and a surface, then calls play(), which loads the file
 * asynchronously. The prepared listener sets the prepared flag and starts playback, and after that
 * start() and pause() drive the same MediaPlayer. reset() clears the flag, so a later start() is
 * ignored until the next preparation completes.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;

/**
 * 创建循环播放的视频播放器（基于 MediaPlayer）
 */
public final class VideoPlayerFactory {
    private static final String TAG = "VideoPlayer";

    /**
     * The context is never used, and every call returns a new player that owns its own
     * MediaPlayer.
     */
    public static VideoPlayer create(Context context) {
        return new MediaVideoPlayer();
    }

    private static final class MediaVideoPlayer implements VideoPlayer {
        private final MediaPlayer mediaPlayer = new MediaPlayer();
        /**
         * Stored only here; the path reaches the MediaPlayer when play() runs.
         */
        private String path;
        // start() is only valid once the source is prepared; before that it is ignored.
        private boolean prepared;

        MediaVideoPlayer() {
            // Playback starts from this callback rather than from play(), because prepareAsync
            // returns before the media is ready.
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                mp.start();
            });
        }

        @Override
        public void setDataSource(String path) {
            this.path = path;
        }

        @Override
        public void setSurface(Surface surface) {
            mediaPlayer.setSurface(surface);
        }

        @Override
        public void play() {
            try {
                mediaPlayer.setDataSource(path);
                // Looping is set before preparing, so the first run already repeats. An
                // IOException is only logged with the path, and prepared stays false, so start()
                // remains a no-op.
                mediaPlayer.setLooping(true);
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                Log.e(TAG, "play " + path, e);
            }
        }

        @Override
        public void start() {
            if (prepared) {
                mediaPlayer.start();
            }
        }

        @Override
        public void pause() {
            mediaPlayer.pause();
        }

        @Override
        public boolean isPlaying() {
            return mediaPlayer.isPlaying();
        }

        @Override
        public void reset() {
            prepared = false;
            mediaPlayer.reset();
        }

        @Override
        public void release() {
            mediaPlayer.release();
        }

        @Override
        public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
            mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> listener.onVideoSizeChanged(width, height));
        }
    }
}
