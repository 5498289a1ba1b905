/*
 * Robolectric tests of the books list, each opened through the navigation graph with a fixed
 * filter, in level or favourite mode. They cover refreshing an emptied level from the stub server,
 * toggling a favourite on both server and local tables, downloading a book's pages, sentences and
 * audio through the caching proxy before the page screen opens, and opening locked books depending
 * on purchase dates. Server and local state are both checked, and each asynchronous step is
 * awaited with waitFor.
 */
package com.telveza.okread;

import static com.telveza.okread.App.row;
import static com.telveza.okread.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telveza.okread.data.Db;
import com.telveza.okread.data.model.Book;
import com.telveza.okread.data.model.BookFilterParameter;
import com.telveza.okread.data.model.Favourite;
import com.telveza.okread.data.model.Page;
import com.telveza.okread.data.model.Purchase;
import com.telveza.okread.data.model.Sentence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.Date;

/**
 * The books list: level and favourite modes, the favourite toggle, opening a book.
 */
@RunWith(RobolectricTestRunner.class)
public class BooksTest extends LoggedInTest {

    /**
     * Builds the fragment's arguments from the same filter each time; the flag picks favourite
     * mode, and every call navigates to a new BooksFragment and returns its list.
     */
    private RecyclerView open(boolean favourites) {
        Bundle args = new BooksFragmentArgs.Builder().setFilter(new BookFilterParameter(1, 1, 0, 0))
                .setTitle("Level 1").setIsFavourite(favourites).build().toBundle();
        return App.after(main, () -> App.nav(main).navigate(R.id.BooksFragment, args), BooksFragment.class)
                .getView().findViewById(R.id.rv_books);
    }

    private static String title(RecyclerView books, int position) {
        return App.text(row(books, position), R.id.tv_title);
    }

    @Test
    public void emptyLevelRefreshesItselfAndPullReplacesFromServer() {
        // With the level's books removed locally, opening the list must fetch them again by
        // itself; here the server holds 3.
        Book.deleteBooks(1);
        RecyclerView books = open(false);
        waitFor(() -> books.getAdapter().getItemCount() == 3);
        assertEquals("1 The Cat", title(books, 0));

        // A page count of 0 together with a missing book forces the pull-to-refresh to rebuild the
        // level from the server.
        Book.updatePageCount(1, 0);
        new Book().<Book>queryById(3).delete();
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        waitFor(() -> Book.query(1).size() == 3 && books.getAdapter().getItemCount() == 3);
    }

    @Test
    public void favouriteToggleAddsAndRemovesOnServerAndLocally() {
        RecyclerView books = open(false);
        // The heart in the first row adds book 1 to the user's favourites.
        row(books, 0).findViewById(R.id.ib_fav).performClick();
        waitFor(() -> Favourite.query(user.get_id(), 1) != null);

        RecyclerView favourites = open(true);
        // In favourite mode the list holds only the book just added.
        waitFor(() -> favourites.getAdapter().getItemCount() == 1);
        assertEquals("1 The Cat", title(favourites, 0));
        row(favourites, 0).findViewById(R.id.ib_fav).performClick();
        waitFor(() -> Favourite.query(user.get_id(), 1) == null);

        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        // After the removal, a refresh of the favourite list must show nothing.
        waitFor(() -> favourites.getAdapter().getItemCount() == 0);
    }

    @Test
    public void bookDownloadsPagesSentencesAndAudioThenOpensAndNextTimeAtOnce() throws Exception {
        RecyclerView books = open(false);
        View cat = row(books, 0);
        // the pages come, the sentences fail: the book is not taken as downloaded
        cat.performClick();
        // The pause gives the page request time to finish before the server address is changed.
        Thread.sleep(500);
        String server = System.getProperty("okread.server");
        // Later requests, the sentences among them, go to port 1 on the local host and fail.
        System.setProperty("okread.server", "http://127.0.0.1:1");
        // The indicator hides once the failed download ends, and only then is the real server
        // address put back.
        waitFor(() -> cat.findViewById(R.id.download_indicator).getVisibility() == View.GONE);
        System.setProperty("okread.server", server);
        assertEquals(0, Page.query(1).size());
        // A failed download leaves neither pages nor a page count, so the next tap downloads
        // again.
        assertEquals(0, new Book().<Book>queryById(1).getPageCount());

        cat.performClick();
        waitFor(() -> Page.query(1).size() == 2 && Sentence.query(2).size() == 2);
        // The indicator is still showing while the audio has not been fetched yet.
        assertEquals(View.VISIBLE, cat.findViewById(R.id.download_indicator).getVisibility());
        String proxyUrl = MyApp.getProxy(main).getProxyUrl(Book.getAudioUrl(1));
        // The thread plays the audio player's part and reads the whole file through the proxy, so
        // it ends up in the cache.
        Thread player = new Thread(() -> {
            try (InputStream in = new URL(proxyUrl).openStream()) {
                in.readAllBytes();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // Starting the reader is the step that is awaited, so the page screen must open while, or
        // after, the audio is pulled through the proxy.
        App.after(main, player::start, PageFragment.class);
        assertTrue(MyApp.getProxy(main).isCached(Book.getAudioUrl(1)));
        // The first of the book's 2 pages is shown.
        assertEquals("1/2", ((TextView) main.findViewById(R.id.tv_cur_page)).getText().toString());
        RecyclerView sentences = main.findViewById(R.id.rv_sentences);
        waitFor(() -> sentences.getAdapter().getItemCount() == 2);
        assertEquals("The cat sat on the mat.", App.texts(row(sentences, 0)).get(0));

        main.findViewById(R.id.ib_player).performClick();
        // Play swaps the button's drawable to the pause icon, and that resource id is what is
        // compared.
        waitFor(() -> shadowOf(((android.widget.ImageButton) main.findViewById(R.id.ib_player)).getDrawable())
                .getCreatedFromResId() == R.drawable.ic_audio_pause);

        RecyclerView again = App.after(main, () -> App.nav(main).navigateUp(), BooksFragment.class)
                .getView().findViewById(R.id.rv_books);
        // A downloaded book opens its page at once on the next tap.
        App.after(main, () -> row(again, 0).performClick(), PageFragment.class);

        // pages gone, audio still cached: the download opens the book at once
        Db.deleteSentencesAndPages(1);
        Book.updatePageCount(1, 0);
        RecyclerView third = open(false);
        // Even with the pages gone, the cached audio lets one tap both download the pages again
        // and open the book.
        App.after(main, () -> row(third, 0).performClick(), PageFragment.class);
        assertEquals(2, Page.query(1).size());
    }

    @Test
    public void lockedBookOpensOnlyWithAValidPurchase() {
        RecyclerView books = open(false);
        View locked = row(books, 1);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.iv_lock).getVisibility());
        assertEquals(View.GONE, row(books, 0).findViewById(R.id.iv_lock).getVisibility());
        // Tapping a locked book leads to settings, where VIP can be bought.
        App.after(main, locked::performClick, SettingsFragment.class);

        long day = 24L * 3600 * 1000;
        // A purchase whose second date lies a day in the past still does not unlock the book.
        new Purchase(user.get_id(), 1, new Date(), new Date(System.currentTimeMillis() - day), "SUCCESS", "t1", "wx").add();
        RecyclerView again = App.after(main, () -> App.nav(main).navigateUp(), BooksFragment.class)
                .getView().findViewById(R.id.rv_books);
        App.after(main, () -> row(again, 1).performClick(), SettingsFragment.class);

        Purchase valid = new Purchase(user.get_id(), 1, new Date(), new Date(System.currentTimeMillis() + day), "SUCCESS", "t2", "wx");
        valid.add();
        RecyclerView third = App.after(main, () -> App.nav(main).navigateUp(), BooksFragment.class)
                .getView().findViewById(R.id.rv_books);
        View row = row(third, 1);
        row.performClick();
        // With a purchase that runs a day ahead, the tap downloads book 2's pages while the books
        // list stays on screen.
        waitFor(() -> Page.query(2).size() == 2);
        assertTrue(App.shown(main) instanceof BooksFragment);
    }
}
