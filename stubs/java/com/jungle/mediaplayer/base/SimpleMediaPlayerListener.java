// Stand-in for jungle's media player (served by no registry here): a listener with no-op events.
package com.jungle.mediaplayer.base;

public class SimpleMediaPlayerListener implements MediaPlayerListener {
    @Override
    public void onLoading() {
    }

    @Override
    public void onFinishLoading() {
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onStartPlay() {
    }

    @Override
    public void onPlayComplete() {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onResumed() {
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onStartSeek() {
    }

    @Override
    public void onSeekComplete() {
    }
}
