/*
 * Checks model rules against the database under Robolectric. It covers which purchase of a user
 * counts as valid and which as latest, how books in one level chain to a next book, and how a
 * book's folder name and audio URL are built. It also checks that deleting one book's pages and
 * sentences leaves another book's rows alone. Each test stores rows with fixed ids so that its
 * assertions can name them.
 */
package com.telveza.okread.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telveza.okread.data.Db;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {
    /**
     * One day in milliseconds; purchase end times are given as offsets from now in these units.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Stores a purchase that starts now and ends endFromNow milliseconds from now, under a fixed
     * id. Its trade number is "t" followed by the id.
     */
    private static Purchase purchase(long id, long userId, long roleId, long endFromNow, String state) {
        Purchase p = new Purchase(userId, roleId, new Date(), new Date(System.currentTimeMillis() + endFromNow), state, "t" + id, "wx");
        p._id = id;
        p.add();
        return p;
    }

    @Test
    public void validPurchaseSkipsTrialAndUnpaidAndLatestKeepsThem() {
        // Ends one minute short of ten days. The assertion below needs remainDays() to count 9
        // days 23 h 59 min as 10.
        purchase(1, 7, 2, 10 * DAY - 60_000, "SUCCESS");
        purchase(2, 7, 6, 40 * DAY, "TRADE_SUCCESS");
        purchase(3, 7, 3, 100 * DAY, "NOTPAY");
        purchase(4, 8, 3, 200 * DAY, "SUCCESS");

        // Purchase 1 is expected even though 2 and 3 end later. Purchase 2 (role 6, TRADE_SUCCESS)
        // and the NOTPAY purchase 3 are passed over, and purchase 4 belongs to user 8.
        Purchase valid = Purchase.getValid(7);
        assertEquals(1, valid.get_id());
        assertEquals(10, valid.remainDays());
        // getLatest picks 2, not purchase 3, which ends later and has the higher id. So purchase
        // 2, skipped by getValid, still counts here.
        assertEquals(2, Purchase.getLatest(7).get_id());
    }

    @Test
    public void endedPurchaseIsNotValidButStillLatest() {
        // Ended a day ago.
        purchase(1, 7, 2, -DAY, "SUCCESS");
        assertNull(Purchase.getValid(7));
        Purchase latest = Purchase.getLatest(7);
        assertEquals(1, latest.get_id());
        // After the end date, remainDays() is zero or negative.
        assertTrue(latest.remainDays() <= 0);
    }

    /**
     * Every book made here is in level 20, the level set up in the test below.
     */
    private static Book book(long id, long number, String title, String ext) {
        Book b = new Book();
        b._id = id;
        b.book_level_id = 20;
        b.number = number;
        b.title = title;
        b.ext = ext;
        b.add();
        return b;
    }

    @Test
    public void nextBookFollowsExtThenNumberAndDirNameUsesLevel() {
        BookCategory category = new BookCategory();
        category._id = 10;
        category.number = 3;
        category.name = "Oxford Reading";
        category.add();
        BookLevel level = new BookLevel();
        level._id = 20;
        level.level = 2;
        level.book_category_id = 10;
        level.add();
        book(31, 2, "Big Dog", null);
        book(32, 1, "The Cat", null);
        book(33, 1, "Extra", "A");

        // The expected order is books with a null ext by number (32 with number 1, then 31 with
        // number 2), then the ext "A" book 33. The last book has no next.
        assertEquals(31, Book.getNext(32, 20).get_id());
        assertEquals(33, Book.getNext(31, 20).get_id());
        assertNull(Book.getNext(33, 20));
        // Traced as level 2, then number 1 padded to "001", then the title with spaces turned to
        // underscores. A non-null ext comes first, as in "A_".
        assertEquals("2-001_The_Cat", new Book().<Book>queryById(32).getDirName());
        assertEquals("A_2-001_Extra", new Book().<Book>queryById(33).getDirName());
        // The path is category number and name ("3-Oxford_Reading"), then level 2, then the folder
        // name, and finally the same name plus ".ogg".
        assertEquals("https://res.example/3-Oxford_Reading/2/2-001_The_Cat/2-001_The_Cat.ogg", Book.getAudioUrl(32));
    }

    @Test
    public void deleteSentencesAndPagesKeepsOtherBooks() {
        // Two books (41 and 42), each with one page (ids 1 and 2) and one sentence on that page.
        for (long id = 1; id <= 2; id++) {
            Page page = new Page();
            page._id = id;
            page.book_id = 40 + id;
            page.number = 1;
            Sentence sentence = new Sentence();
            sentence._id = 100 + id;
            sentence.page_id = id;
            Db.add(Arrays.asList(page, sentence));
        }

        Db.deleteSentencesAndPages(41);

        // Page.query takes a book id and Sentence.query a page id: book 41's page 1 and its
        // sentence are gone, while book 42's rows remain.
        assertEquals(0, Page.query(41).size());
        assertEquals(0, Sentence.query(1).size());
        assertEquals(1, Page.query(42).size());
        assertEquals(1, Sentence.query(2).size());
    }
}
