// Stand-in for ActiveAndroid's From (served by no registry here): builds and runs the SELECT or
// DELETE with the caller's where clause (joined with AND when given more than once), order and
// bound arguments. A DELETE returns the rows it removed.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class From {
    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private final StringBuilder mWhere = new StringBuilder();
    private final List<String> mArgs = new ArrayList<>();
    private String mOrderBy;

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    public From where(String clause, Object... args) {
        if (mWhere.length() > 0) {
            mWhere.append(" AND ");
        }
        mWhere.append('(').append(clause).append(')');
        for (Object arg : args) {
            mArgs.add(arg == null ? null : arg instanceof Date ? String.valueOf(((Date) arg).getTime())
                    : arg instanceof Boolean ? ((Boolean) arg ? "1" : "0")
                    : arg instanceof Model ? String.valueOf(((Model) arg).getId()) : arg.toString());
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    private String whereSql() {
        return mWhere.length() > 0 ? " WHERE " + mWhere : "";
    }

    private String[] args() {
        return mArgs.toArray(new String[0]);
    }

    private <T> List<T> select(String limit) {
        TableInfo info = TableInfo.of(mType);
        String sql = "SELECT * FROM " + info.name + whereSql() + (mOrderBy != null ? " ORDER BY " + mOrderBy : "")
                + (limit != null ? " LIMIT " + limit : "");
        List<T> list = new ArrayList<>();
        try (Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, args())) {
            while (cursor.moveToNext()) {
                list.add(info.fromCursor(cursor));
            }
        }
        return list;
    }

    /**
     * A DELETE returns the rows it removes, read inside the same transaction just before deleting.
     * ActiveAndroid's own From returns null for a delete.
     */
    public <T> List<T> execute() {
        if (!mDelete) {
            return select(null);
        }
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        db.beginTransaction();
        try {
            List<T> removed = select(null);
            db.execSQL("DELETE FROM " + TableInfo.of(mType).name + whereSql(), args());
            db.setTransactionSuccessful();
            return removed;
        } finally {
            db.endTransaction();
        }
    }

    public <T> T executeSingle() {
        List<T> list = select("1");
        return list.isEmpty() ? null : list.get(0);
    }

    public int count() {
        try (Cursor cursor = ActiveAndroid.getDatabase().rawQuery(
                "SELECT COUNT(*) FROM " + TableInfo.of(mType).name + whereSql(), args())) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public boolean exists() {
        return count() > 0;
    }
}
