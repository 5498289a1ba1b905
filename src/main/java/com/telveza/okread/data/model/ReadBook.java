/*
 * Records that a user read a book and when. Finds those records by user, by user and book, by a
 * set of books, or as the user's most recent read.
 */
package com.telveza.okread.data.model;

import android.text.TextUtils;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.JsonAdapter;
import com.telveza.okread.util.Utils;

import java.util.Date;
import java.util.List;

@Table(name = "read_book")
public class ReadBook extends BaseModel {
    @Column
    public long user_id;
    @Column
    public long book_id;
    /**
     * Indexed because queryLatest sorts on this column.
     */
    @Column(index = true)
    @JsonAdapter(Utils.DateGSON.class)
    public Date time;

    public ReadBook() {
        super();
    }

    public ReadBook(long user_id, long book_id, Date time) {
        super();
        this.user_id = user_id;
        this.book_id = book_id;
        this.time = time;
    }

    /**
     * Returns one row for the pair, or null when the user has no record for that book.
     */
    public static ReadBook query(long user_id, long book_id) {
        return new Select().from(ReadBook.class).where("user_id = ? and book_id = ?", user_id, book_id).executeSingle();
    }

    public static List<ReadBook> query(long user_id) {
        return new Select().from(ReadBook.class).where("user_id = ?", user_id).execute();
    }

    /**
     * Sorts the user's rows by time, newest first, and keeps the first, or returns null when the
     * user has none.
     */
    public static ReadBook queryLatest(long user_id) {
        return new Select().from(ReadBook.class).where("user_id = ? ", user_id).orderBy("time DESC").executeSingle();
    }

    public static List<ReadBook> query(List<Long> book_ids) {
        // The ids are joined into comma-separated text inside the IN clause, so [3, 7] yields
        // book_id in (3,7).
        String idString = TextUtils.join(",", book_ids);
        return new Select().from(ReadBook.class).where("book_id in (" + idString + ")").execute();
    }
}
