/*
 * Carries a category, level, book and page id as a Parcelable. It can build that chain from a
 * sentence id or a book id by walking the stored rows upward.
 */
package com.telveza.okread.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class BookFilterParameter implements Parcelable {
    public long bookCategoryId;
    public long bookLevelId;
    public long bookId;
    public long pageId;

    public BookFilterParameter() {
    }

    public BookFilterParameter(long bookCategoryId, long bookLevelId, long bookId, long pageId) {
        this.bookCategoryId = bookCategoryId;
        this.bookLevelId = bookLevelId;
        this.bookId = bookId;
        this.pageId = pageId;
    }

    public long getBookCategoryId() {
        return this.bookCategoryId;
    }

    public long getBookLevelId() {
        return this.bookLevelId;
    }

    public long getBookId() {
        return this.bookId;
    }

    public long getPageId() {
        return this.pageId;
    }

    /**
     * Reads the four longs in the same order writeToParcel writes them: category, level, book,
     * page. Changing one order without the other mixes up the ids.
     */
    public BookFilterParameter(Parcel in) {
        this.bookCategoryId = in.readLong();
        this.bookLevelId = in.readLong();
        this.bookId = in.readLong();
        this.pageId = in.readLong();
    }

    public static final Creator<BookFilterParameter> CREATOR = new Creator<BookFilterParameter>() {
        @Override
        public BookFilterParameter createFromParcel(Parcel source) {
            return new BookFilterParameter(source);
        }

        @Override
        public BookFilterParameter[] newArray(int size) {
            return new BookFilterParameter[size];
        }
    };

    /**
     * Goes from sentence to page to book to level. It returns null only when the sentence is not
     * stored; once the sentence exists, each higher row is expected to exist too.
     */
    public static BookFilterParameter build(long sentenceId) {
        Sentence sentence = new Sentence().queryById(sentenceId);
        if (sentence != null) {
            Page page = new Page().queryById(sentence.page_id);
            Book book = new Book().queryById(page.book_id);
            BookLevel bookLevel = new BookLevel().queryById(book.book_level_id);
            return new BookFilterParameter(bookLevel.book_category_id, bookLevel.get_id(), book.get_id(), page.get_id());
        }
        return null;
    }

    /**
     * Sets pageId to 0; for example, book 12 in level 5 of category 3 gives (3, 5, 12, 0).
     */
    public static BookFilterParameter buildByBookId(long bookId) {
        Book book = new Book().queryById(bookId);
        if (book != null) {
            BookLevel bookLevel = new BookLevel().queryById(book.book_level_id);
            return new BookFilterParameter(bookLevel.book_category_id, bookLevel.get_id(), book.get_id(), 0);
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.bookCategoryId);
        dest.writeLong(this.bookLevelId);
        dest.writeLong(this.bookId);
        dest.writeLong(this.pageId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
