/*
 * Stores a user's dub of a book, with its score and an indexed time column, and builds the
 * download URL of the combined dub file.
 */
package com.telveza.okread.data.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.JsonAdapter;
import com.telveza.okread.util.Utils;

import java.util.Date;

@Table(name = "book_dub")
public class BookDub extends BaseModel {
    @Column public long user_id;
    @Column public long book_id;
    @Column public float score;
    @JsonAdapter(Utils.DateGSON.class)
    @Column(index = true)
    public Date time;

    public BookDub() {
    }

    public BookDub(long user_id, long book_id, float score, Date time) {
        this.user_id = user_id;
        this.book_id = book_id;
        this.score = score;
        this.time = time;
    }

    /**
     * Needs the book row to be stored locally; the id placed in the URL is that row's _id, which
     * equals book_id.
     */
    public String getDubUrl() {
        Book book = new Book().queryById(book_id);
        return "http://api.example/api/v1/download_combined_dub_file?user_id="
                + user_id + "&book_id=" + book.get_id();
    }
}
