/*
 * Stores a numbered, titled book within a level. Helpers build its storage path and resource URLs
 * from its level and category rows and keep a cached page count. The path and URL helpers look up
 * the BookLevel row on each call, so that row must be stored locally.
 */
package com.telveza.okread.data.model;

import android.text.TextUtils;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "book")
public class Book extends BaseModel {
    @Column public long book_level_id;
    @Column public long number;
    @Column public String title;
    @Column public String ext;
    @Column private int pageCount; // 册的页数, 未知时为 0

    /**
     * For example, number 7, title "Big Cat" and ext "A" give "A 7 Big Cat"; when ext is null or
     * empty, the prefix is left off.
     */
    public String getTitleFormatted() {
        String ret = (number + " " + title);
        return !TextUtils.isEmpty(ext) ? (ext + " " + ret) : ret;
    }

    /**
     * Counts the stored Page rows on first use and saves the result, so later calls skip the
     * query. While no pages are stored, the count stays 0 and is computed again on every call.
     */
    public int getPageCount() {
        if (pageCount <= 0) {
            List<? extends BaseModel> pages = Page.query(_id);
            if (pages != null) {
                pageCount = pages.size();
                save();
            }
        }
        return pageCount;
    }

    /**
     * An unknown book id is ignored.
     */
    public static void updatePageCount(long bookId, int pageCount) {
        Book book = new Book().queryById(bookId);
        if (book != null) {
            book.pageCount = pageCount;
            book.save();
        }
    }

    public String getAudioFile() {
        return getDirName() + BaseModel.getAudioExt();
    }

    /**
     * For example, level 2, number 7, title "Big Cat" and ext "A" give "A_2-007_Big_Cat", with the
     * number padded to three digits and spaces turned into underscores.
     */
    public String getDirName() {
        BookLevel bookLevel = new BookLevel().queryById(book_level_id);
        String ret = String.format("%03d_", number) + title.replace(' ', '_');
        ret = bookLevel.level + "-" + ret;
        return !TextUtils.isEmpty(ext) ? (ext + "_" + ret) : ret;
    }

    /**
     * Category directory, then level directory, for example "3-Big_Cat/2".
     */
    public String getParentPath() {
        BookLevel bookLevel = new BookLevel().queryById(book_level_id);
        return bookLevel.getParentPath() + "/" + bookLevel.getDirName();
    }

    public String getFullPath() {
        return getParentPath() + "/" + getDirName();
    }

    public static int countByBLId(long blId) {
        return new Select().from(Book.class).where("book_level_id = ?", blId).count();
    }

    public String getCoverUrl() {
        return "https://res.example/" + getFullPath() + "/0" + BaseModel.getImageExt();
    }

    /**
     * Sorted by ext and then by number, so books that share an ext are grouped in number order;
     * getNext depends on this order.
     */
    public static <T extends BaseModel> List<T> query(long blId) {
        return new Select().from(Book.class)
                .where("book_level_id = ? ", blId)
                .orderBy("ext, number")
                .execute();
    }

    public static String getAudioUrl(long bookId) {
        Book book = new Book().queryById(bookId);
        if (book != null) {
            return "https://res.example/" + book.getFullPath() + "/" + book.getAudioFile();
        } else {
            return null;
        }
    }

    public static List<Book> query(List<Long> _ids) {
        String ids = TextUtils.join(",", _ids);
        return new Select().from(Book.class).where("_id in (" + ids + ")").execute();
    }

    /**
     * Walks the level's ordered list up to bookId and returns the book after it. With three books
     * and bookId at index 1, the book at index 2 is returned; the last book, or an id not in the
     * list, gives null.
     */
    public static Book getNext(long bookId, long blId) {
        int i = 0;
        List<Book> books = Book.query(blId);
        for (i = 0; i < books.size(); i++) {
            if (books.get(i).get_id() == bookId) {
                break;
            }
        }

        i = (i == -1) ? -1 : i+1;
        return i < books.size() ? books.get(i) : null;
    }

    public static void deleteBooks(long blId) {
        new Delete().from(Book.class)
                .where("book_level_id = ?", blId).execute();
    }
}
