/*
 * Robolectric tests of the dub feed tab and of one user's dub list, with ShadowMediaPlayer
 * standing in for playback. A provider hook records each data source handed to the player and sets
 * an 8000 ms duration plus a load delay the test can change. The feed test pages with load-more,
 * including one failed page, then checks that only one row plays at a time, that a dub still
 * loading when the screen changes never reaches its row, and that seeking works only on the row
 * that is playing.
 */
package com.telveza.okread;

import static com.telveza.okread.App.row;
import static com.telveza.okread.App.text;
import static com.telveza.okread.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.telveza.okread.dub.DubFragment;
import com.telveza.okread.dub.UserDubFragment;
import com.telveza.okread.net.Net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The dub feed and one user's dubs, each with its inline player.
 */
@RunWith(RobolectricTestRunner.class)
public class DubTest extends LoggedInTest {
    /**
     * The URL prefix handed to the player for user 900's dubs; the assertions append the book_id
     * query.
     */
    private static final String DUB = "http://api.example/api/v1/download_combined_dub_file?user_id=900&";


    /** Plays the row's dub and waits until it has loaded. */
    private static SeekBar play(View row) {
        SeekBar seekBar = row.findViewById(R.id.seek_bar);
        row.findViewById(R.id.bt_play_pause).performClick();
        // The bar's maximum becomes the 8000 ms the media info reports only once the dub has
        // loaded.
        waitFor(() -> seekBar.getMax() == 8000);
        return seekBar;
    }

    /** Drags the bar to three quarters. */
    private static void drag(SeekBar bar) {
        // Aims at three quarters of the track between the paddings: with width 200 and 10 px on
        // each side, x = 10 + 180 × 0.75 = 145.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 0.75f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 10 ms apart make a tap, which moves the bar to x.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void feedPagesLoadMorePlaysAndOpensTheUsersDubs() {
        List<DataSource> sources = new ArrayList<>();
        // A one-element array, so the provider lambda reads the load delay the test changes later.
        int[] loading = {0};
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sources.add(source);
            return new ShadowMediaPlayer.MediaInfo(8000, loading[0]);
        });
        View tab = main.findViewById(R.id.dub_btn);
        RecyclerView feed = App.after(main, tab::performClick, UserDubFragment.class).getView().findViewById(R.id.rv_user_dub);
        waitFor(() -> feed.getAdapter().getItemCount() == 5);
        View first = row(feed, 0);
        assertEquals("Lily", text(first, R.id.tv_name));
        assertEquals("7 years old", text(first, R.id.tv_age));
        assertEquals("3 Red Bird", text(first, R.id.tv_title));

        // a failed load-more page is asked for again
        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        String token = Net.getInstance().getToken();
        // A stale token makes the load-more request fail.
        Net.getInstance().setToken("stale");
        refresh.autoLoadMore();
        // The refresh layout first leaves the None state and then returns to it, so the failed
        // load has fully ended before the token is put back.
        waitFor(() -> refresh.getState() != RefreshState.None);
        waitFor(() -> refresh.getState() == RefreshState.None);
        Net.getInstance().setToken(token);
        refresh.autoLoadMore();
        // The second attempt adds the one item that was missing: 5 become 6.
        waitFor(() -> feed.getAdapter().getItemCount() == 6);

        play(first);
        first.findViewById(R.id.bt_play_pause).performClick();
        SeekBar seekBar = first.findViewById(R.id.seek_bar);
        int paused = seekBar.getProgress();
        long later = SystemClock.uptimeMillis() + 2000;
        waitFor(() -> SystemClock.uptimeMillis() >= later);
        // Two seconds after the pause the first bar has not moved.
        assertEquals(paused, seekBar.getProgress());
        View second = row(feed, 1);
        play(second);
        assertEquals(DataSource.toDataSource(DUB + "book_id=2"), sources.get(sources.size() - 1));
        // Playing the second row stops the first and resets its bar to 0.
        assertEquals(0, seekBar.getProgress());

        // a dub still loading when the screen goes is stopped
        loading[0] = 5000;
        SeekBar third = row(feed, 2).findViewById(R.id.seek_bar);
        int max = third.getMax();
        row(feed, 2).findViewById(R.id.bt_play_pause).performClick();
        App.after(main, first::performClick, DubFragment.class);
        loading[0] = 0;
        long loaded = SystemClock.uptimeMillis() + 6000;
        // After 6 s the load would be finished, yet the third bar's maximum has not changed, so
        // the stopped player never updated the row.
        waitFor(() -> SystemClock.uptimeMillis() >= loaded);
        assertEquals(max, third.getMax());
        // Tapping a feed row opens that user's dubs with the user's name as the title.
        assertEquals("Lily", main.getSupportActionBar().getTitle().toString());
        RecyclerView dubs = main.findViewById(R.id.rv_dub);
        waitFor(() -> dubs.getAdapter().getItemCount() == 5);
        View dub = row(dubs, 0);
        SeekBar bar = play(dub);
        drag(bar);
        // Three quarters of 8000 ms is 6000 ms, shown as 00:06; zero-padded mm:ss text sorts in
        // the same order as time.
        waitFor(() -> text(dub, R.id.tv_current_position).compareTo("00:06") >= 0);
        assertEquals("00:08", text(dub, R.id.tv_max_position));
        assertTrue(bar.getProgress() >= 6000);
        dub.findViewById(R.id.bt_play_pause).performClick();
        View next = row(dubs, 1);
        play(next);
        assertEquals(DataSource.toDataSource(DUB + "book_id=2"), sources.get(sources.size() - 1));
        // Starting the next dub resets the first row's bar.
        assertEquals(0, bar.getProgress());
        // the other row's bar does not move the playing dub
        drag(bar);
        long moved = SystemClock.uptimeMillis() + 1500;
        waitFor(() -> SystemClock.uptimeMillis() >= moved);
        assertTrue(text(next, R.id.tv_current_position).compareTo("00:03") < 0);
    }
}
