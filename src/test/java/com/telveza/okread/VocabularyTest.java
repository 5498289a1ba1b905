/*
 * Tests the vocabulary book on top of LoggedInTest's login. beforeMain seeds two words and two
 * sentences through the server API before the main screen exists. Each test then opens the book
 * from the main screen, picks a tab and drives its list or the card screen behind a row. Every
 * ShadowMediaPlayer created from the start is appended to players, so lastPlayer gives the newest
 * one. With that, tests check audio data sources, playback positions, and that no player is
 * started without a source.
 */
package com.telveza.okread;

import static com.telveza.okread.App.dialog;
import static com.telveza.okread.App.row;
import static com.telveza.okread.App.waitShown;
import static com.telveza.okread.App.text;
import static com.telveza.okread.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.telveza.okread.data.model.Book;
import com.telveza.okread.data.model.Purchase;
import com.telveza.okread.data.model.Sentence;
import com.telveza.okread.data.model.Vocabulary;
import com.telveza.okread.newword.CardFragment;
import com.telveza.okread.newword.NewWordFragment;
import com.telveza.okread.newword.NewWordMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The vocabulary book and the word and sentence cards.
 */
@RunWith(RobolectricTestRunner.class)
public class VocabularyTest extends LoggedInTest {
    /**
     * Filled by the create listener in creation order and shared by every helper; clearing it
     * makes lastPlayer wait for the next new player.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Override
    protected void beforeMain() throws Exception {
        // Registered before the main screen exists, so players made anywhere afterwards are
        // caught.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        String token = com.telveza.okread.net.Net.getInstance().getToken();
        // Each row is {sentence_id, type, content}. The id is also the last digit of the entry's
        // day, so ids must stay single-digit; for example id 3 gives day "03". Sentence rows carry
        // empty content.
        String[][] words = {{"1", "word", "cat"}, {"3", "word", "dog"}, {"2", "sentence", ""}, {"4", "sentence", ""}};
        for (String[] w : words) {
            // JSON is built by concatenation, so content must not contain quotes. The tests expect
            // "dog" (id 3, the later day) above "cat".
            server.api("add_vocabulary", "{\"user_id\":" + user.get_id() + ",\"sentence_id\":" + w[0] + ",\"type\":\"" + w[1]
                    + "\",\"content\":\"" + w[2] + "\",\"time\":\"2024-06-0" + w[0] + " 10:00:00\"}", token);
        }
    }

    /**
     * Clicks the vocabulary button, waits through App.after for the book fragment, then switches
     * to the tab.
     */
    private RecyclerView openTab(int tab) {
        View button = main.findViewById(R.id.new_word_btn);
        return select(App.after(main, button::performClick, NewWordMainFragment.class), tab);
    }

    /**
     * Selecting the tab makes the book create that tab's page, which list then waits for.
     */
    private static RecyclerView select(NewWordMainFragment book, int tab) {
        TabLayout tabs = book.getView().findViewById(R.id.tabs);
        tabs.getTabAt(tab).select();
        return list(book, tab);
    }

    /**
     * Each condition guards the next against null: enough child fragments, then the one tagged "f"
     * plus the tab index, then its view. Only after that is the list looked up in that view.
     */
    private static RecyclerView list(NewWordMainFragment book, int tab) {
        waitFor(() -> book.getChildFragmentManager().getFragments().size() > tab
                && book.getChildFragmentManager().findFragmentByTag("f" + tab) != null
                && book.getChildFragmentManager().findFragmentByTag("f" + tab).getView() != null);
        return book.getChildFragmentManager().findFragmentByTag("f" + tab).getView().findViewById(R.id.rv_new_word);
    }


    /**
     * Returns the most recently created player, which is not necessarily the one playing; tests
     * clear players first when they need a specific one.
     */
    private ShadowMediaPlayer lastPlayer() {
        waitFor(() -> !players.isEmpty());
        return players.get(players.size() - 1);
    }

    @Test
    public void firstOpenFetchesTheBooksAndEditModeDeletesLocallyAndOnServer() throws Exception {
        RecyclerView words = openTab(0);
        // The first open fetches the book from the server; sentence 4 stored locally shows the
        // fetch has landed.
        waitFor(() -> new Sentence().queryById(4) != null);
        // The "loaded" preference flag records that the first fetch has run.
        assertTrue(main.getSharedPreferences("vocabulary_book", Context.MODE_PRIVATE).getBoolean("loaded", false));
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(main.getString(R.string.new_word2), tabs.getTabAt(0).getText().toString());
        assertEquals(main.getString(R.string.new_sentence), tabs.getTabAt(1).getText().toString());
        // Only the two word rows belong to this tab; the sentences are on tab 1.
        waitFor(() -> words.getAdapter().getItemCount() == 2);
        assertEquals("dog", App.texts(row(words, 0)).get(0));

        // A long click enters edit mode and shows the button bar; the later plain click toggles
        // the row's checked state instead of opening a card.
        row(words, 0).performLongClick();
        View buttons = main.findViewById(R.id.cl_buttons);
        assertEquals(View.VISIBLE, buttons.getVisibility());
        row(words, 0).performClick();
        assertTrue(((MaterialCardView) row(words, 0)).isChecked());
        buttons.findViewById(R.id.bt_delete).performClick();
        // The delete waits on a confirmation dialog; only its positive button goes ahead.
        AlertDialog confirm = dialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> words.getAdapter().getItemCount() == 1);
        // Locally only "cat" is left among the words, while both sentences are untouched.
        assertEquals("cat", Vocabulary.query("word").get(0).content);
        assertEquals(2, Vocabulary.query("sentence").size());
        String token = com.telveza.okread.net.Net.getInstance().getToken();
        // The server delete runs in the background, so the server's listing is polled; a failed
        // request counts as not yet done.
        waitFor(() -> {
            try {
                String left = server.api("vocabulary?user_id=" + user.get_id(), null, token);
                return !left.contains("\"dog\"") && left.contains("\"cat\"");
            } catch (Exception e) {
                return false;
            }
        });

        // the system rebuilds a list through the no-arg constructor, with the type in its arguments
        androidx.fragment.app.FragmentManager pages = App.shown(main).getChildFragmentManager();
        // Instantiated by class name through the fragment factory, as on restore. The copied
        // arguments carry the list type, and the count of 1 shows that the rebuilt page reloads
        // the remaining word.
        androidx.fragment.app.Fragment rebuilt = pages.getFragmentFactory().instantiate(getClass().getClassLoader(), NewWordFragment.class.getName());
        rebuilt.setArguments(pages.findFragmentByTag("f0").getArguments());
        pages.beginTransaction().add(rebuilt, "rebuilt").commitNow();
        RecyclerView restored = rebuilt.getView().findViewById(R.id.rv_new_word);
        waitFor(() -> restored.getAdapter().getItemCount() == 1);
    }

    @Test
    public void sentencePlaysItsSliceOfTheBookAudioInTheListAndOnItsCard() {
        // Both sentences must be stored and listed before row 0 is used.
        RecyclerView sentences = openTab(1);
        waitFor(() -> new Sentence().queryById(4) != null && sentences.getAdapter().getItemCount() == 2);
        View second = row(sentences, 0);
        assertEquals("He likes to play ball.", App.texts(second).get(0));
        second.findViewById(R.id.bt_play).performClick();
        ShadowMediaPlayer player = lastPlayer();
        waitFor(() -> player.getState() == ShadowMediaPlayer.State.STARTED);
        // The list player must start at or after 6000 ms of the book audio and stop by 7700 ms,
        // which is the sentence's slice.
        assertTrue(player.getCurrentPositionRaw() >= 6000);
        waitFor(() -> player.getState() != ShadowMediaPlayer.State.STARTED);
        assertTrue(player.getCurrentPositionRaw() <= 7700);

        // Cleared so that lastPlayer returns the card's own player rather than the list's.
        players.clear();
        RecyclerView stack = App.after(main, second::performClick, CardFragment.class).getView().findViewById(R.id.recycler_view);
        ShadowMediaPlayer card = lastPlayer();
        // The card starts playing on its own, without a click, from the same slice.
        waitFor(() -> card.getState() == ShadowMediaPlayer.State.STARTED && card.getCurrentPositionRaw() >= 6000);
        assertEquals("He likes to play ball.", text(top(stack), R.id.tv_sentence));

        // book audio that cannot be opened: neither player is prepared without a source
        ShadowMediaPlayer.addException(DataSource.toDataSource(MyApp.getProxy(main).getProxyUrl(Book.getAudioUrl(1))), new IOException("gone"));
        // Once the card player has stopped, ASSERT makes any call on it in an invalid state fail
        // the test, so its play button must not start an unprepared player.
        waitFor(() -> card.getState() != ShadowMediaPlayer.State.STARTED);
        card.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        top(stack).findViewById(R.id.ib_play_sentence).performClick();
        // Back in the book, tab 0 and then tab 1 are selected to reach the sentence list again,
        // and every player so far is switched to ASSERT.
        NewWordMainFragment book = App.after(main, () -> App.nav(main).navigateUp(), NewWordMainFragment.class);
        select(book, 0);
        RecyclerView list = select(book, 1);
        players.forEach(shadow -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        row(list, 0).findViewById(R.id.bt_play).performClick();
        // The newest player stays IDLE because setting the failing source throws before any
        // prepare.
        assertEquals(ShadowMediaPlayer.State.IDLE, lastPlayer().getState());
    }

    @Test
    public void wordCardsTranslatePlaySwipeAndOpenTheBookBehindThePurchaseCheck() {
        RecyclerView words = openTab(0);
        waitFor(() -> words.getAdapter().getItemCount() == 2);
        // Row 1 is "cat", which sorts below "dog".
        View cat = row(words, 1);
        CardFragment cards = App.after(main, cat::performClick, CardFragment.class);
        RecyclerView stack = cards.getView().findViewById(R.id.recycler_view);
        waitFor(() -> stack.getChildCount() > 0 && "/kæt/".equals(text(top(stack), R.id.tv_phonetic)));
        assertEquals("cat", text(top(stack), R.id.tv_word));
        assertEquals("猫", text(top(stack), R.id.tv_mean));
        // The word's speech is fetched through the app's proxy, so the expected data source is the
        // proxied URL.
        ShadowMediaPlayer tts = lastPlayer();
        waitFor(() -> tts.getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(MyApp.getProxy(main).getProxyUrl("https://res.example/tts/cat.ogg")),
                tts.getDataSource());

        float width = stack.getWidth();
        long now = SystemClock.uptimeMillis();
        // The swipe runs leftward from the middle. There are ten moves 20 ms apart, each width/15
        // further left, so the tenth reaches width/2 - 2·width/3 = -width/6. The up event lands on
        // that same point at 400 ms. For example, with width 1080 each step is 72 px and the
        // finger ends at -180.
        stack.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, width / 2, 200, 0));
        for (int i = 1; i <= 10; i++) {
            stack.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, width / 2 - i * width / 15, 200, 0));
        }
        stack.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, width / 2 - width * 2 / 3, 200, 0));
        // Swiping away "cat" brings "dog", with its own phonetic, to the top.
        waitFor(() -> "dog".equals(text(top(stack), R.id.tv_word)) && "/dɒɡ/".equals(text(top(stack), R.id.tv_phonetic)));

        top(stack).findViewById(R.id.bt_reference_book).performClick();
        // Without a purchase, the reference-book button leads to the settings screen; the empty
        // action only waits for it to show.
        App.after(main, () -> { }, SettingsFragment.class);

        // Adds a successful purchase for book 1 that ends 86_400_000 ms, one day, from now.
        new Purchase(user.get_id(), 1, new Date(), new Date(System.currentTimeMillis() + 86_400_000L), "SUCCESS", "t", "wx").add();
        App.nav(main).navigateUp();
        CardFragment back = waitShown(main, CardFragment.class);
        RecyclerView again = back.getView().findViewById(R.id.recycler_view);
        waitFor(() -> again.getChildCount() > 0);
        // With the purchase in place, the same button opens the book page; the expected title
        // comes from the stub server's data for book 1.
        App.after(main, () -> top(again).findViewById(R.id.bt_reference_book).performClick(), PageFragment.class);
        assertEquals("1 The Cat", main.getSupportActionBar().getTitle().toString());
    }

    /**
     * The last child is the card drawn on top of the stack.
     */
    private static View top(RecyclerView stack) {
        return stack.getChildAt(stack.getChildCount() - 1);
    }

}
