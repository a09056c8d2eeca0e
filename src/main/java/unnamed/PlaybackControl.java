package unnamed;

/**
 * 视频播放的控制接口
 */
public interface PlaybackControl extends PresenterLifecycle {
    /**
     * 播放特定id的路径为url的视频
     * @param recordId 对应该视频的id
     * @param url 播放的路径
     * @param position 从position位置开始播放
     */
    void play(long recordId, String url, int position);

    /**
     * 停止播放
     */
    void stop();

    /**
     * 获取播放器的实时状态
     */
    int getState();

    /**
     * 获取播放器当前的播放位置
     * @return 当前播放到的位置
     */
    int getCurrentPosition();

    /**
     * @param position  时间位置
     */
    void seekTo(long position);

}
