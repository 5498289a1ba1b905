/*
 * Shows one user's dub recordings in a paged, pull-to-refresh list and plays one recording at a
 * time through a single media player. onCreate builds the adapter over the fragment's list,
 * connects the row callbacks and creates the player. onCreateView sets up the list and starts an
 * automatic refresh that loads page 1, and later pages are appended on load-more. Tapping a row's
 * play button makes that row's binding the current itemBinding, which every player callback and
 * progress update writes to. While audio plays, a main-thread runnable refreshes the seek bar and
 * times once a second until a pause, completion or stop.
 */
package com.telveza.okread.dub;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jungle.mediaplayer.base.MediaPlayerUtils;
import com.jungle.mediaplayer.base.SimpleMediaPlayerListener;
import com.jungle.mediaplayer.base.VideoInfo;
import com.jungle.mediaplayer.player.BaseMediaPlayer;
import com.jungle.mediaplayer.player.SystemImplMediaPlayer;
import com.telveza.okread.R;
import com.telveza.okread.data.model.BookDub;
import com.telveza.okread.data.model.Rsp;
import com.telveza.okread.data.model.User;
import com.telveza.okread.databinding.DubItemBinding;
import com.telveza.okread.databinding.FragmentDubBinding;
import com.telveza.okread.net.Net;
import com.telveza.okread.net.NetCallback;
import com.telveza.okread.widget.AlertWin;
import com.telveza.okread.widget.BaseFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class DubFragment extends BaseFragment {
    private static final String TAG = "DubFragment";
    private FragmentDubBinding binding;
    private User user;
    private LinearLayoutManager layoutManager;
    /**
     * Page size. A load-more reply shorter than this is taken as the last page.
     */
    private final int per_page = 5;

    private List<BookDub> list = new ArrayList<>();
    private DubAdapter adapter;
    /**
     * Number of the last page requested; refresh sets it back to 1.
     */
    private int page = 1;
    private BaseMediaPlayer player;
    private boolean isNoMoreData = false;
    /**
     * Bound to the main looper so the progress runnable may touch views.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Row that currently owns the player; null until the first play tap.
     */
    DubItemBinding itemBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Later used as user.get_id() for every page request.
            user = DubFragmentArgs.fromBundle(bundle).getUser();
        }

        // The adapter shares this list instance, so clearing or appending it and then calling
        // notifyDataSetChanged updates the rows.
        adapter = new DubAdapter(list);
        setAdapterListener();
        // The player is created with the fragment, not its view, so it lives across view rebuilds
        // until onDestroy.
        initAudioPlayer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDubBinding.inflate(inflater, container, false);
        initView(container.getContext());
        return binding.getRoot();
    }

    private void initView(Context context) {
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        binding.rvDub.setLayoutManager(layoutManager);
        binding.rvDub.setAdapter(adapter);

        // Lets load-more fire even when the first page does not fill the screen, for example 3
        // short rows.
        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        binding.refreshLayout.setOnRefreshListener(this::refresh);
        binding.refreshLayout.setOnLoadMoreListener(this::loadMore);
        // Fires the refresh listener, which loads page 1.
        binding.refreshLayout.autoRefresh();
    }

    private void initAudioPlayer() {
        player = new SystemImplMediaPlayer(getContext());
        player.addPlayerListener(new SimpleMediaPlayerListener() {
            @Override
            public void onStartPlay() {
                Log.i(TAG, "onStartPlay");
                // A new load starts from zero, and the spinner replaces the button until loading
                // ends.
                itemBinding.dub.seekBar.setProgress(0);
                updateProgressView(0, 0);
                showLoadingView(true);
            }

            @Override
            public void onFinishLoading() {
                Log.i(TAG, "onFinishLoading");
                showLoadingView(false);
                setPlayPauseBtn(R.drawable.ic_audio_pause);
                // The bar's max is the duration, so its progress uses the same unit as
                // getCurrentPosition and can be passed straight to seekTo.
                itemBinding.dub.seekBar.setMax(player.getDuration());
                // The first progress tick comes one second after loading finishes.
                scheduleUpdateProgress();
            }

            @Override
            public void onLoadFailed() {
                Log.i(TAG, "onLoadFailed");
                showLoadingView(false);
                AlertWin.toast(R.string.loading_fail);
                setPlayPauseBtn(R.drawable.ic_audio_play);
                // Failed loads leave the row showing zero times and the play icon.
                updateProgressView(0, 0);
            }

            @Override
            public void onResumed() {
                Log.i(TAG, "onResumed");
                setPlayPauseBtn(R.drawable.ic_audio_pause);
                scheduleUpdateProgress();
            }

            @Override
            public void onPaused() {
                Log.i(TAG, "onPaused");
                setPlayPauseBtn(R.drawable.ic_audio_play);
                unScheduleUpdateProgress();
            }

            @Override
            public void onPlayComplete() {
                Log.i(TAG, "onPlayComplete");
                setPlayPauseBtn(R.drawable.ic_audio_play);
                updateProgressView(0, 0);
                unScheduleUpdateProgress();
            }

            @Override
            public void onStopped() {
                Log.i(TAG, "onStopped");
            }


            @Override
            public void onSeekComplete() {
                super.onSeekComplete();
                Log.i(TAG, "onSeekComplete isPlaying:" + player.isPlaying()
                        + " isPaused:" + player.isPaused()
                        + " CurrentPosition:" + player.getCurrentPosition());


            }

            @Override
            public void onStartSeek() {
                super.onStartSeek();
                Log.i(TAG, "onStartSeek");
            }

            @Override
            public void onLoading() {
                super.onLoading();
                Log.i(TAG, "onStartSeek");
            }
        });
    }

    private void setAdapterListener() {
        adapter.setListener(new DubAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DubItemBinding itemBinding, int position) {

            }

            @Override
            public void onItemAudioPlay(DubItemBinding itemBinding, int position) {
                // The first tap only records the row. A tap on another row stops the current
                // audio, which resets the old row's views, and then switches rows. For example,
                // with row A playing, tapping row B clears A's strip, and playAudio finds the
                // player idle and starts B. A second tap on the same row goes straight to
                // playAudio, which toggles.
                if (DubFragment.this.itemBinding == null) {
                    DubFragment.this.itemBinding = itemBinding;
                }

                if (DubFragment.this.itemBinding != itemBinding) {
                    stopAudio();
                    DubFragment.this.itemBinding = itemBinding;
                }

                playAudio();
            }

            @Override
            public void onProgressChanged(DubItemBinding dubItemBinding, int position, SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(DubItemBinding dubItemBinding, int position, SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DubItemBinding dubItemBinding, int position, SeekBar seekBar) {
                // Seeking is ignored when nothing is loaded or the bar is another row's, so dragging
                // such a bar only moves the bar.
                if (dubItemBinding == itemBinding && (player.isPlaying() || player.isPaused())) {
                    player.seekTo(seekBar.getProgress());
                }
            }

        });
    }


    private void playAudio() {
        // Paused audio resumes, and playing audio is paused. Otherwise a new stream is started
        // from the URL of the list entry at the current row's tag position.
        if (player.isPaused()) {
            player.resume();
        } else if (player.isPlaying()) {
            player.pause();
        } else {
            String url = list.get((int) itemBinding.getRoot().getTag()).getDubUrl();
            Map headers = new HashMap<String, String>();
            // The stream request carries an Authorization header with the "OKRead" scheme and the
            // token held by the Net singleton.
            headers.put("Authorization", "OKRead " + Net.getInstance().getToken());
            player.play(new VideoInfo(url, headers));
        }
    }

    /**
     * An idle player is left as it is; playing, paused or loading audio is stopped and reset in
     * the UI.
     */
    private void stopAudio() {
        if (player.isPlaying() || player.isPaused() || player.isLoading()) {
            player.stop();
            showLoadingView(false);
            setPlayPauseBtn(R.drawable.ic_audio_play);
            updateProgressView(0, 0);
            // Cancels the ticks so the stopped row's bar is not moved again.
            unScheduleUpdateProgress();
        }
    }

    private void showLoadingView(boolean show) {
        if (show) {
            itemBinding.dub.loadingBar.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the hidden view's space, so the row does not shift while the spinner
            // and button swap.
            itemBinding.dub.btPlayPause.setVisibility(View.INVISIBLE);
        } else {
            itemBinding.dub.loadingBar.setVisibility(View.INVISIBLE);
            itemBinding.dub.btPlayPause.setVisibility(View.VISIBLE);
        }
    }

    private void setPlayPauseBtn(int resId) {
        itemBinding.dub.btPlayPause.setIcon(getContext().getDrawable(resId));
    }

    private void scheduleUpdateProgress() {
        // A single post after 1000 ms. The runnable posts itself again, which forms the
        // once-a-second loop.
        uiHandler.postDelayed(mUpdateProgressRunnable, 1000);
    }

    private void unScheduleUpdateProgress() {
        // Removes every pending post of the runnable, including any added twice by back-to-back
        // schedule calls.
        uiHandler.removeCallbacks(mUpdateProgressRunnable);
    }

    private Runnable mUpdateProgressRunnable = new Runnable() {
        @Override
        public void run() {
            int currentPosition = player.getCurrentPosition();
            int maxPosition = player.getDuration();
            updateProgressView(currentPosition, maxPosition);
            scheduleUpdateProgress();
        }
    };

    /**
     * Called with (0, 0) to show zero for both times and an empty bar.
     */
    private void updateProgressView(int currentPosition, int maxPosition) {
        itemBinding.dub.seekBar.setProgress(currentPosition);
        itemBinding.dub.tvCurrentPosition.setText(MediaPlayerUtils.formatTime(currentPosition));
        itemBinding.dub.tvMaxPosition.setText(MediaPlayerUtils.formatTime(maxPosition));
    }

    private void refresh(RefreshLayout refreshLayout) {
        Log.i(TAG, "refresh");
        // A refresh resets paging and the end flag. Its request uses isLoadMore false, so a
        // successful reply replaces the list.
        page = 1;
        isNoMoreData = false;
        fetchDubDataList(1, per_page, false);
    }

    private void loadMore(RefreshLayout refreshLayout) {
        Log.i(TAG, "loadMore isNoMoreData=" + isNoMoreData);
        if (!isNoMoreData) {
            // The page counter goes up before the request and is lowered again if the request
            // fails, so a failed page is asked for again.
            fetchDubDataList(++page, per_page, true);
        }
    }

    private void fetchDubDataList(int page, int per_page, boolean isLoadMore) {
        // Both kinds of reply append the new items and redraw all rows. They differ only in
        // whether the list is cleared first and which loading indicator is finished.
        Net.getBookDub(user.get_id(), page, per_page, new NetCallback.Inner<Rsp.DataList<BookDub>>(callMap) {
            @Override
            public void onSuccess(Call<Rsp.DataList<BookDub>> call, Response<Rsp.DataList<BookDub>> rsp) {
                Log.i(TAG, "getBookDub Success list.size:" + rsp.body().list.size());
                if (isLoadMore) {
                    // With per_page 5, a reply of 3 items ends paging and blocks later load-more
                    // requests, while a reply of 5 leaves paging open.
                    if (rsp.body().list.size() < per_page) {
                        isNoMoreData = true;
                        binding.refreshLayout.finishLoadMoreWithNoMoreData();
                        binding.refreshLayout.setNoMoreData(true);
                    } else {
                        binding.refreshLayout.finishLoadMore(true);
                    }

                } else {
                    // The list is cleared only after a successful refresh, so a failed refresh
                    // keeps the old rows.
                    list.clear();
                    binding.refreshLayout.finishRefresh(true);
                }
                appendToList(rsp.body().list);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(Call<Rsp.DataList<BookDub>> call, com.telveza.okread.data.Error error) {
                Log.e(TAG, "getBookDub fail");
                if (isLoadMore) {
                    // Undoes the ++page in loadMore, so the next load-more asks for the same page
                    // again.
                    DubFragment.this.page--;
                    binding.refreshLayout.finishLoadMore(false);
                } else {
                    binding.refreshLayout.finishRefresh(false);
                }

            }
        }, callMap);
    }

    private List<BookDub> appendToList(List<BookDub> toAdd) {
        // After onDestroy has set list to null, a new list is created and given to the adapter
        // before items are added.
        if (list == null) {
            list = new ArrayList<>();
            adapter.setList(list);
        }
        for (BookDub item : toAdd) {
            list.add(item);
        }
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops playback and resets the current row before the view binding is dropped.
        stopAudio();
        this.binding = null;
        layoutManager = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (list != null) {
            list.clear();
        }

        list = null;
        adapter = null;
        if (player != null) {
            // Releases the player, which was created in onCreate and kept across view rebuilds.
            player.destroy();
        }
    }
}
