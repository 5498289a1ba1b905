/*
 * Static helpers over the ActiveAndroid ORM for batch inserts and deletes of BaseModel rows,
 * existence checks and whole-table reads. Each batch method wraps its loop in one transaction that
 * is marked successful only after every item succeeds. endTransaction runs in finally, so a throw
 * from any item leaves the transaction unmarked and its writes are not committed.
 * deleteSentencesAndPages removes a book's pages together with their sentences inside one such
 * transaction.
 */
package com.telveza.okread.data;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.telveza.okread.data.model.BaseModel;
import com.telveza.okread.data.model.Page;
import com.telveza.okread.data.model.Sentence;

import java.util.List;

public class Db {
    public static void add(List<? extends BaseModel> list) {
        ActiveAndroid.beginTransaction();
        try {
            for (BaseModel item : list) {
                item.add();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public static <T extends BaseModel> List<T> query(Class<? extends Model> model) {
        // The raw List lets the rows be returned as List<T> without a checked cast, so the
        // caller's T must match the model class or a later cast fails.
        List list = new Select().from(model).execute();
        return list;
    }

    public static boolean isExist(Class<? extends BaseModel> model) {
        return new Select().from(model).exists();
    }

    public static void deleteAll(Class<? extends BaseModel> model) {
        new Delete().from(model).execute();
    }

    public static void delete(List<? extends BaseModel> list) {
        ActiveAndroid.beginTransaction();
        try {
            for (BaseModel item : list) {
                item.delete();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public static <T extends BaseModel> List<T> deleteByIds(Class<? extends BaseModel> model, List<Long> ids) {
        // For ids [3, 7] this builds the clause _id in (3,7).
        String idStr=TextUtils.join(",", ids);
        return new Delete().from(model).where("_id in (" + idStr + ")").execute();
    }

    public static void deleteSentencesAndPages(long bookId) {
        ActiveAndroid.beginTransaction();
        try {
            List<Page> pages = Page.query(bookId);
            for (Page page : pages) {
                Sentence.deleteSentencesByPageId(page.get_id());
                page.delete();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }
}
