/*
 * Maps one page of a book, builds the URLs and dub file name tied to it, and selects or deletes
 * pages by book_id.
 */
package com.telveza.okread.data.model;

import android.text.TextUtils;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "page")
public class Page extends BaseModel {
    @Column
    public long book_id;
    @Column
    public long number;

    public float score;

    /**
     * Returns null when no book has this book_id; otherwise it joins a fixed host, the book's full
     * path, the page number and getImageExt().
     */
    public String getCoverUrl() {
        Book book = new Book().queryById(book_id);
        if (book != null) {
            return "https://res.storage.example/" + book.getFullPath() + "/" + number + getImageExt();
        }
        return null;
    }

    public String getDownloadDubUrl(long user_id) {
        return "http://api.service.example/api/v1/download_dub_file?user_id=" + user_id + "&page_id=" + _id;
    }

    /**
     * The page number followed by .wav, so page 4 gives 4.wav.
     */
    public String getDubFileName() {
        return number + ".wav";
    }

    private Book getBook() {
        return new Book().queryById(book_id);
    }

    public static <T extends BaseModel> List<T> query(long book_id) {
        return new Select().from(Page.class).where("book_id = ?", book_id).execute();
    }

    public static <T extends BaseModel> List<T> query(List<Long> book_ids) {
        // The ids are joined as text, so [3, 7] becomes 3,7, and placed straight into the IN
        // clause rather than bound as arguments.
        String idString = TextUtils.join(",", book_ids);
        return new Select().from(Page.class).where("book_id in (" + idString + ")").execute();
    }

    public static void deletePagesByBookId(long book_id) {
        new Delete().from(Page.class).where("book_id = ?", book_id).execute();
    }
}
