package unnamed;

/**
 * 音频播放器
 */
public interface AudioPlayer {
    void setLooping(boolean looping);

    void release();
}
