// Stand-in for jungle's media player (served by no registry here): the player contract.
package com.jungle.mediaplayer.player;

import com.jungle.mediaplayer.base.MediaPlayerListener;
import com.jungle.mediaplayer.base.VideoInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseMediaPlayer {
    protected final List<MediaPlayerListener> listeners = new CopyOnWriteArrayList<>();

    public void addPlayerListener(MediaPlayerListener listener) {
        listeners.add(listener);
    }

    public abstract void play(VideoInfo info);

    public abstract void pause();

    public abstract void resume();

    public abstract void stop();

    public abstract void seekTo(int ms);

    public abstract boolean isPlaying();

    public abstract boolean isPaused();

    public abstract boolean isLoading();

    public abstract int getDuration();

    public abstract int getCurrentPosition();

    public abstract void destroy();
}
