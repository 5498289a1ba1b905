// Stand-in for jungle's media player (served by no registry here): the player's events.
package com.jungle.mediaplayer.base;

public interface MediaPlayerListener {
    void onLoading();

    void onFinishLoading();

    void onLoadFailed();

    void onStartPlay();

    void onPlayComplete();

    void onPaused();

    void onResumed();

    void onStopped();

    void onStartSeek();

    void onSeekComplete();
}
