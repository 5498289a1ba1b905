/*
 * Records that a user marked a book as a favourite, with the time, and looks such rows up either
 * by user alone or by user and book.
 */
package com.telveza.okread.data.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.JsonAdapter;
import com.telveza.okread.util.Utils;

import java.util.Date;
import java.util.List;

@Table(name = "favourite")
public class Favourite extends BaseModel {

    @Column
    public long user_id;
    @Column
    public long book_id;
    @Column(index = true)
    @JsonAdapter(Utils.DateGSON.class)
    public Date time;

    public Favourite() {
        super();
    }

    public Favourite(long user_id, long book_id, Date time) {
        super();
        this.user_id = user_id;
        this.book_id = book_id;
        this.time = time;
    }

    /**
     * Returns one row that matches both ids, or null when none matches, so callers can test
     * whether the book is already a favourite.
     */
    public static Favourite query(long user_id, long book_id) {
        return new Select().from(Favourite.class).where("user_id = ? and book_id = ?", user_id, book_id).executeSingle();
    }

    public static List<Favourite> query(long user_id) {
        return new Select().from(Favourite.class).where("user_id = ?", user_id).execute();
    }
}
