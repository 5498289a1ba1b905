package com.telveza.okread.data.model;

import android.content.Context;

import java.io.File;

/**
 * One entry of the dub feed: a user's dub of a book.
 */
public class UserDub extends BaseModel {
    public User user;
    public BookDub book_dub;

    public UserDub() {
        super();
    }

    /**
     * The folder of the user's dub recordings.
     */
    public static String getRecordRootPath(Context context, User user) {
        // When external storage is unavailable, getExternalFilesDir gives null and the path is
        // just "dub/<id>".
        return new File(context.getExternalFilesDir(null), "dub/" + user.get_id()).getPath();
    }
}
