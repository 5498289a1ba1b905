/*
 * Stores a numbered, named category whose directory name is the root of the resource paths for its
 * levels and books. A static map also links each category _id to its name with underscores in
 * place of spaces.
 */
package com.telveza.okread.data.model;

import android.view.View;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.telveza.okread.data.Db;

import java.util.HashMap;
import java.util.List;

@Table(name = "book_category")
public class BookCategory extends BaseModel {

    @Column public long number;
    @Column public String name;
    @Column public String title;
    @Column public String author;
    @Column public String publisher;
    @Column public String introduction;
    @Column public long star;
    @Column public String add_time;

    public static HashMap<Long, String> dirs;

    /**
     * Fills dirs from the database only while the map is null or empty; once it is filled,
     * categories stored later are not added.
     */
    public static void initDirs() {
        if (dirs == null || dirs.size() <= 0) {
            dirs = new HashMap<>();
            List<BookCategory> bookCategories = Db.query(BookCategory.class);
            for (BookCategory bookCategory : bookCategories) {
                dirs.put(bookCategory.get_id(), bookCategory.name.replace(' ', '_'));
            }
        }
    }

    /**
     * Visible while progress has not passed star: with star 3, progress 3 shows and progress 4
     * hides.
     */
    public int isStarVisible(long progress) {
        if (progress <= star) {
            return View.VISIBLE;
        } else {
            return View.INVISIBLE;
        }
    }

    public String getCoverUrl() {
        return "https://res.example/" + getDirName() + "/cover" + BaseModel.getImageExt();
    }

    /**
     * For example, number 3 and name "Big Cat" give "3-Big_Cat"; initDirs stores only the name
     * part.
     */
    public String getDirName() {
        return String.valueOf(number) + "-" + name.replace(' ', '_');
    }
}
