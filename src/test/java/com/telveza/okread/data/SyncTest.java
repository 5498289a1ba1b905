/*
 * Runs SyncData.pull against the stub server in three rounds, collecting every report in one list.
 * The first round is a full pull after login, with one row of each user table seeded through the
 * API. The second runs with the Book table emptied and a stale token set. The third runs after the
 * server has closed. Each round waits until SyncData.count is back to zero, taken as the sign that
 * all of its requests have ended, and until one more report has arrived.
 */
package com.telveza.okread.data;

import static com.telveza.okread.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telveza.okread.App;
import com.telveza.okread.MyApp;
import com.telveza.okread.R;
import com.telveza.okread.StubServer;
import com.telveza.okread.data.model.Book;
import com.telveza.okread.data.model.BookCategory;
import com.telveza.okread.data.model.BookDub;
import com.telveza.okread.data.model.BookLevel;
import com.telveza.okread.data.model.DubScore;
import com.telveza.okread.data.model.Favourite;
import com.telveza.okread.data.model.OkLevel;
import com.telveza.okread.data.model.ReadBook;
import com.telveza.okread.data.model.Role;
import com.telveza.okread.data.model.Vocabulary;
import com.telveza.okread.net.Net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * SyncData.pull (the sync job): every table from the server, one report.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    @Test
    public void pullFillsEveryTableAndReportsOnceAndAFailureOnce() throws Exception {
        // Shared across the rounds, so index 0, 1 and 2 hold the first, second and third round's
        // reports.
        List<Error> reports = new ArrayList<>();
        try (StubServer server = new StubServer()) {
            App.login(server, App.ACCOUNT);
            long uid = MyApp.getContext().user.get_id();
            String token = Net.getInstance().getToken();
            // Common JSON prefix without its closing brace; each call below adds its own fields
            // and closes it.
            String mine = "{\"user_id\":" + uid + ",\"book_id\":2,\"time\":\"2024-06-01 10:00:00\"";
            server.api("add_favourite", mine + "}", token);
            server.api("add_read_book", mine + "}", token);
            server.api("add_book_dub", mine + ",\"score\":3.5}", token);
            server.api("add_dub_score", mine + ",\"page_id\":3,\"score\":3.5}", token);
            server.api("add_vocabulary", mine + ",\"sentence_id\":1,\"type\":\"word\",\"content\":\"cat\"}", token);
            App.pendingSyncs(0);

            // The return value counts the tables the pull asks for, as the second round's result
            // of 2 shows.
            assertTrue(SyncData.pull(reports::add, false) > 0);
            // A single success report is expected once every request has finished.
            waitFor(() -> !reports.isEmpty() && SyncData.count == 0);
            assertTrue(reports.get(0).isSuccess());
            assertEquals(2, Db.query(BookCategory.class).size());
            assertEquals(4, Db.query(BookLevel.class).size());
            assertEquals(2, Db.query(OkLevel.class).size());
            assertEquals(4, Db.query(Role.class).size());
            // Books are waited on separately because they are stored on their own thread after the
            // other tables.
            waitFor(() -> Db.query(Book.class).size() == 12);
            for (Class<? extends com.telveza.okread.data.model.BaseModel> table : List.of(Favourite.class,
                    ReadBook.class, BookDub.class, DubScore.class, Vocabulary.class)) {
                // The table's simple name is the assertion message, so a failure names the table.
                assertEquals(table.getSimpleName(), 1, Db.query(table).size());
            }
            // only the empty tables are asked for again: the purchases fail first (a stale token),
            // the books, stored on their own thread, end last; the report is the failure
            new com.activeandroid.query.Delete().from(Book.class).execute();
            Net.getInstance().setToken("stale");
            assertEquals(2, SyncData.pull(reports::add, false));
            Thread.sleep(500);
            waitFor(() -> reports.size() == 2 && SyncData.count == 0);
            // The purchases request failing on the stale token gives the round's one report a 401
            // code.
            assertEquals(401, reports.get(1).code);
            // The books are still refilled, even though the report is the failure.
            assertEquals(12, Db.query(Book.class).size());
        }
        // the server is gone and the setting with it: the real host cannot be reached here
        SyncData.pull(reports::add, true);
        waitFor(() -> reports.size() == 3 && SyncData.count == 0);
        // A connection failure is reported with the R.string.exception resource id as its code.
        assertEquals(R.string.exception, reports.get(2).code);
    }
}
