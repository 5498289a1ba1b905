/*
 * Shows a paged list of user dubs and plays the audio of one row at a time inside that row. Data
 * comes from Net.getUserDub, five items per page. Pull-to-refresh reloads page 1 and replaces the
 * list, and load-more appends the next page until a short page comes back. The adapter reports
 * play taps and seek releases with a row binding, which the fragment keeps in itemBinding. One
 * shared player is driven for that row, and its listener plus a one-second Handler loop update the
 * row's button, loading bar, seek bar and time labels. The player and adapter live from onCreate
 * to onDestroy, the view binding only from onCreateView to onDestroyView.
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

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jungle.mediaplayer.base.MediaPlayerUtils;
import com.jungle.mediaplayer.base.SimpleMediaPlayerListener;
import com.jungle.mediaplayer.base.VideoInfo;
import com.jungle.mediaplayer.player.BaseMediaPlayer;
import com.jungle.mediaplayer.player.SystemImplMediaPlayer;
import com.telveza.okread.R;
import com.telveza.okread.data.model.Rsp;
import com.telveza.okread.data.model.User;
import com.telveza.okread.data.model.UserDub;
import com.telveza.okread.databinding.FragmentUserDubBinding;
import com.telveza.okread.databinding.UserDubItemBinding;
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

public class UserDubFragment extends BaseFragment {

    private final String TAG = this.getClass().getSimpleName();
    private UserDubAdapter adapter;
    private FragmentUserDubBinding binding;
    private LinearLayoutManager layoutManager;
    /**
     * Also the last-page test: a load-more response with fewer items than this ends paging.
     */
    private final int per_page = 5;//每页请求条数
    /**
     * The same object the adapter holds; a refresh clears and refills it in place, so the
     * adapter's reference stays valid.
     */
    private List<UserDub> list = new ArrayList<>();
    /**
     * 1-based number of the last page requested.
     */
    private int page = 1;
    /**
     * Set when a load-more page comes back short; loadMore then sends nothing until refresh clears
     * it.
     */
    private boolean isNoMoreData = false;
    private BaseMediaPlayer player;
    /**
     * Bound to the main looper so the progress runnable touches views on the UI thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Row whose audio the player is handling; null until the first play tap. Every player UI
     * update writes to this row.
     */
    UserDubItemBinding itemBinding;


    public UserDubFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter and player are created here so they outlive view recreation; onCreateView
        // only attaches the adapter to the new views.
        initData();
        initAudioPlayer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentUserDubBinding.inflate(inflater, container, false);
        initView(container.getContext());
        return binding.getRoot();
    }

    private void initData() {
        adapter = new UserDubAdapter(list);
        setAdapterListener();
    }

    private void initView(Context context) {
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        binding.rvUserDub.setLayoutManager(layoutManager);
        binding.rvUserDub.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(this::refresh);
        binding.refreshLayout.setOnLoadMoreListener(this::loadMore);
        // Auto-refresh only when the list is empty, so coming back to an already filled list sends
        // no new request.
        if (list.size() == 0) {
            binding.refreshLayout.autoRefresh();
        }
    }

    private void initAudioPlayer() {
        // A single player shared by all rows; switching rows stops it first.
        player = new SystemImplMediaPlayer(getContext());
        player.addPlayerListener(new SimpleMediaPlayerListener() {
            @Override
            public void onStartPlay() {
                Log.i(TAG, "onStartPlay");
                // On a new play the seek bar and both time labels go to 0, and the spinner
                // replaces the button until loading finishes.
                itemBinding.bookDub.dub.seekBar.setProgress(0);
                updateProgressView(0, 0);
                showLoadingView(true);
            }

            @Override
            public void onFinishLoading() {
                Log.i(TAG, "onFinishLoading");
                showLoadingView(false);
                setPlayPauseBtn(R.drawable.ic_audio_pause);
                // The seek bar's max is the duration in the same units as getCurrentPosition, so
                // progress maps straight to seekTo: with a duration of 90000, progress 45000 seeks
                // to the middle.
                itemBinding.bookDub.dub.seekBar.setMax(player.getDuration());
                // The progress loop starts only once loading is done, and again on resume; pause
                // and completion remove it.
                scheduleUpdateProgress();
            }

            @Override
            public void onLoadFailed() {
                Log.i(TAG, "onLoadFailed");
                showLoadingView(false);
                AlertWin.toast(R.string.loading_fail);
                setPlayPauseBtn(R.drawable.ic_audio_play);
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
                        + " isPaused:" + player.isPaused() + " CurrentPosition:" + player.getCurrentPosition());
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
        adapter.setListener(new UserDubAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(UserDubItemBinding binding, int position) {
                // The position from the row tag indexes this fragment's list; the user and
                // nickname go to the dub screen as navigation arguments.
                User user = list.get(position).user;
                Bundle bundle = new DubFragmentArgs.Builder().setUser(user).setNickname(user.nickname).build()
                        .toBundle();
                NavHostFragment.findNavController(UserDubFragment.this)
                        .navigate(R.id.action_userDubFragment_to_dubFragment, bundle);
            }

            @Override
            public void onItemAudioPlay(UserDubItemBinding binding, int position) {
                // On the first tap the row is just taken; tapping a different row stops the old
                // audio and resets the old row's controls before itemBinding switches, since
                // stopAudio writes to itemBinding. Tapping the same row again goes straight to the
                // toggle in playAudio.
                if (itemBinding == null) {
                    itemBinding = binding;
                }
                if (itemBinding != binding) {
                    stopAudio();
                    itemBinding = binding;
                }
                playAudio();
            }

            @Override
            public void onStopTrackingTouch(UserDubItemBinding binding, int position, SeekBar seekBar) {
                // Seeking is forwarded only while this row's audio is playing or paused, because
                // there is no loaded source before that.
                if (binding == itemBinding && (player.isPlaying() || player.isPaused())) {
                    player.seekTo(seekBar.getProgress());
                }
            }

            @Override
            public void onProgressChanged(UserDubItemBinding binding, int position, SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(UserDubItemBinding binding, int position, SeekBar seekBar) {

            }
        });
    }

    private void playAudio() {
        // Toggles by player state: paused resumes, playing pauses, and any other state starts a
        // new play of the current row's dub URL.
        if (player.isPaused()) {
            player.resume();
        } else if (player.isPlaying()) {
            player.pause();
        } else {
            String dubUrl = list.get((int) itemBinding.getRoot().getTag()).book_dub.getDubUrl();
            Map<String, String > header = new HashMap<>();
            // The audio request carries an Authorization header made of the OKRead scheme and the
            // token held by Net.
            header.put("Authorization", "OKRead " + Net.getInstance().getToken());
            VideoInfo videoInfo = new VideoInfo(dubUrl, header);
            player.play(videoInfo);
        }
    }

    private void stopAudio() {
        if (null == player) {
            return;
        }
        // Acts only while the player is playing, paused or loading; the row's UI and progress loop
        // are reset here because the onStopped callback only logs.
        if (player.isPlaying() || player.isPaused() || player.isLoading()) {
            player.stop();
            showLoadingView(false);
            setPlayPauseBtn(R.drawable.ic_audio_play);
            updateProgressView(0, 0);
            unScheduleUpdateProgress();
        }
    }

    private void showLoadingView(boolean show) {
        if (show) {
            itemBinding.bookDub.dub.loadingBar.setVisibility(View.VISIBLE);
            itemBinding.bookDub.dub.btPlayPause.setVisibility(View.INVISIBLE);
        } else {
            itemBinding.bookDub.dub.loadingBar.setVisibility(View.INVISIBLE);
            itemBinding.bookDub.dub.btPlayPause.setVisibility(View.VISIBLE);
        }
    }

    private void setPlayPauseBtn(int drawable) {
        // Sets the icon on the current row only, so itemBinding must be set and the fragment
        // attached for getContext.
        itemBinding.bookDub.dub.btPlayPause.setIcon(getContext().getDrawable(drawable));
    }

    private void scheduleUpdateProgress() {
        // A one-shot post; the runnable posts itself again, which makes a loop that runs once a
        // second until unScheduleUpdateProgress.
        uiHandler.postDelayed(mUpdateProgressRunnable, 1000);
    }

    private void unScheduleUpdateProgress() {
        // Removes any pending post; with none pending it does nothing.
        uiHandler.removeCallbacks(mUpdateProgressRunnable);
    }

    /**
     * Both labels use MediaPlayerUtils.formatTime; passing (0, 0) resets the row to its idle look.
     */
    private void updateProgressView(int curTimeMs, int maxTimeMs) {
        itemBinding.bookDub.dub.seekBar.setProgress(curTimeMs);
        itemBinding.bookDub.dub.tvCurrentPosition.setText(MediaPlayerUtils.formatTime(curTimeMs));
        itemBinding.bookDub.dub.tvMaxPosition.setText(MediaPlayerUtils.formatTime(maxTimeMs));
    }

    private void refresh(RefreshLayout view) {
        // Resetting the page and the end flag lets load-more work again after the last page was
        // reached.
        page = 1;
        isNoMoreData = false;
        fetchUserDubDataList(page, per_page, false);
    }

    private void loadMore(RefreshLayout view) {
        if (!isNoMoreData) {
            // The page number goes up before the request and is reduced again if the request fails.
            fetchUserDubDataList(++page, per_page, true);
        }
    }

    private void fetchUserDubDataList(int page, int per_page, boolean isLoadMore) {
        Net.getUserDub(page, per_page, new NetCallback.Inner<Rsp.DataList<UserDub>>(callMap) {
            @Override
            public void onSuccess(Call<Rsp.DataList<UserDub>> call, Response<Rsp.DataList<UserDub>> response) {
                Log.i(TAG, "getUserDub Success list.size:" + response.body().list.size());
                // With per_page 5, a load-more page of 2 items sets the end flag and shows the
                // no-more-data footer, while 5 items just finish the load normally.
                if (isLoadMore) {
                    if (response.body().list.size() < per_page) {
                        isNoMoreData = true;
                        binding.refreshLayout.finishLoadMoreWithNoMoreData();
                        binding.refreshLayout.setNoMoreData(true);
                    } else {
                        binding.refreshLayout.finishLoadMore(true);
                    }
                } else {
                    // The list is cleared only on success, so a failed refresh keeps the rows
                    // already shown.
                    list.clear();
                    binding.refreshLayout.finishRefresh(true);
                }
                appendToList(response.body().list);
                // A full notify covers both the replace and the append path.
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(Call<Rsp.DataList<UserDub>> call, com.telveza.okread.data.Error error) {
                Log.e(TAG, "getUserDub fail");
                if (isLoadMore) {
                    // Undoes the increment from loadMore: at page 2 a load-more asks for 3, fails
                    // and sets it back to 2, so the next try asks for 3 again.
                    UserDubFragment.this.page--;
                    binding.refreshLayout.finishLoadMore(false);
                } else {
                    binding.refreshLayout.finishRefresh(false);
                }
            }
        }, callMap);
    }

    private List<UserDub> appendToList(List<UserDub> moreList) {
        // A null list is replaced by a new one, which is handed to the adapter so both keep
        // sharing one object.
        if (list == null) {
            list = new ArrayList<>();
            adapter.setList(list);
        }
        for (UserDub item : moreList) {
            list.add(item);
        }
        return list;
    }

    private Runnable mUpdateProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads position and duration on each tick, updates the row, then posts itself again.
            int curPlayTimeMs = player.getCurrentPosition();
            int maxPlayTimeMs = player.getDuration();
            updateProgressView(curPlayTimeMs, maxPlayTimeMs);
            scheduleUpdateProgress();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Playback is stopped and the row reset before the binding is cleared; the player itself
        // is kept for the next view.
        stopAudio();
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        binding = null;
        layoutManager = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (list != null) list.clear();
        // The player is released only here, at the end of the fragment's life.
        if (player != null) player.destroy();
        player = null;
        list = null;
        adapter = null;
    }
}
