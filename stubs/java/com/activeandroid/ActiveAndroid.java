// Stand-in for ActiveAndroid (served by no registry here): a small ORM on android.database.sqlite.
// initialize() opens the database and creates a table for each model class from its @Table and
// @Column annotations; the transaction calls go to that database.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ActiveAndroid {
    private static SQLiteOpenHelper sHelper;

    private ActiveAndroid() {
    }

    @SafeVarargs
    public static synchronized void initialize(Context context, String databaseName, int version,
            final Class<? extends Model>... models) {
        dispose();
        sHelper = new SQLiteOpenHelper(context.getApplicationContext(), databaseName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db, models);
            }

            // Only adds missing tables; unlike ActiveAndroid, no migration scripts run and
            // existing tables gain no columns.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                createTables(db, models);
            }
        };
        sHelper.getWritableDatabase();
    }

    private static void createTables(SQLiteDatabase db, Class<? extends Model>[] models) {
        for (Class<? extends Model> model : models) {
            for (String sql : TableInfo.of(model).createSql()) {
                db.execSQL(sql);
            }
        }
    }

    public static synchronized void dispose() {
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize() was not called");
        }
        return sHelper.getWritableDatabase();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
