/*
 * Maps one sentence of a page with its text and its start and end times, and selects or deletes a
 * page's sentences by page_id.
 */
package com.telveza.okread.data.model;

import android.text.TextUtils;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "sentence")
public class Sentence extends BaseModel {
    @Column
    public long page_id;
    @Column
    public long number;
    @Column
    public String content;
    @Column
    public String start_time;
    @Column
    public String end_time;

    public boolean isPlaying;

    public static <T extends BaseModel> List<T> query(long page_id) {
        return new Select().from(Sentence.class).where("page_id = ?", page_id).execute();
    }

    public static <T extends BaseModel> List<T> query(List<Long> page_ids) {
        // The page ids are joined into comma-separated text inside the IN clause, so [1, 2] gives
        // page_id in (1,2).
        String ids = TextUtils.join(",", page_ids);
        return new Select().from(Sentence.class).where("page_id in (" + ids + ")").execute();
    }

    public static void deleteSentencesByPageId(long page_id) {
        new Delete().from(Sentence.class).where("page_id = ?", page_id).execute();
    }

}
