/*
 * Stores a level within a book category, linked to an OkLevel, with helpers for its directory
 * path, cover URL and book count.
 */
package com.telveza.okread.data.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "book_level")
public class BookLevel extends BaseModel {
    @Column public String title;
    @Column public long level;
    @Column public long book_category_id;
    @Column public long ok_level_id;
    @Column public String introduction;

    /**
     * For example, level 2 and title "Starter" give "2 Starter".
     */
    public String getTitleFormatted() {
        return level + " " + title;
    }

    public String getCoverUrl() {
        return "https://res.example/" + getParentFullPath() + "/cover" + BaseModel.getImageExt();
    }

    public static <T extends BaseModel> List<T> query(long bcId) {
        return new Select().from(BookLevel.class)
                .where("book_category_id = ?", bcId)
                .execute();
    }

    /**
     * Joins introduction with the linked OkLevel's description in parentheses; that OkLevel row
     * must be stored.
     */
    public String getLevel() {
        OkLevel okLevel = new OkLevel().queryById(ok_level_id);
        return introduction + " (" + okLevel.description + ")";
    }

    public int countBooks() {
        return Book.countByBLId(get_id());
    }

    public String getDirName() {
        return String.valueOf(level);
    }

    public String getParentPath() {
        BookCategory bookCategory = new BookCategory().queryById(book_category_id);
        return bookCategory.getDirName();
    }

    /**
     * Category directory, then the level number, for example "3-Big_Cat/2"; getCoverUrl appends
     * "/cover.jpg" to this.
     */
    public String getParentFullPath() {
        return getParentPath() + "/" + getDirName();
    }

    /**
     * Removes one category's levels; their books are left in place.
     */
    public static void deleteBookLevels(long bcId) {
        new Delete().from(BookLevel.class)
                .where("book_category_id = ?", bcId).execute();
    }
}
