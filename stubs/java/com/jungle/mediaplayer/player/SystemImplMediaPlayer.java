// Stand-in for jungle's media player (served by no registry here): plays a VideoInfo's URL with
// its headers on android.media.MediaPlayer and reports the player's events to the listeners.
package com.jungle.mediaplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.jungle.mediaplayer.base.MediaPlayerListener;
import com.jungle.mediaplayer.base.VideoInfo;

public class SystemImplMediaPlayer extends BaseMediaPlayer {
    private enum State { IDLE, LOADING, PLAYING, PAUSED }

    private final Context context;
    private MediaPlayer player;
    private State state = State.IDLE;

    public SystemImplMediaPlayer(Context context) {
        this.context = context;
    }

    @Override
    public void play(VideoInfo info) {
        release();
        for (MediaPlayerListener l : listeners) {
            l.onStartPlay();
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            state = State.PLAYING;
            mp.start();
            for (MediaPlayerListener l : listeners) {
                l.onFinishLoading();
            }
        });
        player.setOnCompletionListener(mp -> {
            state = State.IDLE;
            for (MediaPlayerListener l : listeners) {
                l.onPlayComplete();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            loadFailed();
            return true;
        });
        player.setOnSeekCompleteListener(mp -> {
            for (MediaPlayerListener l : listeners) {
                l.onSeekComplete();
            }
        });
        try {
            player.setDataSource(context, Uri.parse(info.getUrl()), info.getHeaders());
            state = State.LOADING;
            for (MediaPlayerListener l : listeners) {
                l.onLoading();
            }
            player.prepareAsync();
        } catch (Exception e) {
            loadFailed();
        }
    }

    private void loadFailed() {
        release();
        for (MediaPlayerListener l : listeners) {
            l.onLoadFailed();
        }
    }

    @Override
    public void pause() {
        if (state == State.PLAYING) {
            player.pause();
            state = State.PAUSED;
            for (MediaPlayerListener l : listeners) {
                l.onPaused();
            }
        }
    }

    @Override
    public void resume() {
        if (state == State.PAUSED) {
            player.start();
            state = State.PLAYING;
            for (MediaPlayerListener l : listeners) {
                l.onResumed();
            }
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            release();
            for (MediaPlayerListener l : listeners) {
                l.onStopped();
            }
        }
    }

    @Override
    public void seekTo(int ms) {
        if (state == State.PLAYING || state == State.PAUSED) {
            for (MediaPlayerListener l : listeners) {
                l.onStartSeek();
            }
            player.seekTo(ms);
        }
    }

    @Override
    public boolean isPlaying() {
        return state == State.PLAYING;
    }

    @Override
    public boolean isPaused() {
        return state == State.PAUSED;
    }

    @Override
    public boolean isLoading() {
        return state == State.LOADING;
    }

    @Override
    public int getDuration() {
        return state == State.PLAYING || state == State.PAUSED ? player.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return state == State.PLAYING || state == State.PAUSED ? player.getCurrentPosition() : 0;
    }

    @Override
    public void destroy() {
        release();
        listeners.clear();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        state = State.IDLE;
    }
}
