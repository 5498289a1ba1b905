// Stand-in for ActiveAndroid's Model (served by no registry here): a stored row, inserted or
// updated by save() and removed by delete(), keyed by the local "Id" column.
package com.activeandroid;

public abstract class Model {
    private transient Long mId;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    final void setId(Long id) {
        mId = id;
    }

    public final Long save() {
        TableInfo info = TableInfo.of(getClass());
        if (mId == null) {
            mId = ActiveAndroid.getDatabase().insertOrThrow(info.name, null, info.toValues(this));
        } else {
            ActiveAndroid.getDatabase().update(info.name, info.toValues(this), TableInfo.ID + " = ?",
                    new String[]{String.valueOf(mId)});
        }
        return mId;
    }

    public final void delete() {
        if (mId != null) {
            ActiveAndroid.getDatabase().delete(TableInfo.of(getClass()).name, TableInfo.ID + " = ?",
                    new String[]{String.valueOf(mId)});
            mId = null;
        }
    }
}
