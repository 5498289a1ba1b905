/*
 * Base for the locally stored tables. It holds the server id, mapped from JSON "id" into a unique
 * indexed _id column, and provides table-wide helpers that query by the runtime class, so each
 * subclass works on its own table. Only _id travels through a Parcel.
 */
package com.telveza.okread.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseModel extends Model implements Parcelable {
    @SerializedName("id")
    @Column(name = "_id", index = true, unique = true)
    protected long _id;

    public long get_id() {
        return _id;
    }

    /**
     * Saves as a replace: any stored row with the same _id is deleted first, so repeated downloads
     * of one record never clash on the unique column.
     */
    public void add() {
        BaseModel o = queryById(_id);
        if (o != null) o.delete();
        save();
    }

    public void remove() {
        BaseModel o = queryById(_id);
        if (o != null) o.delete();
    }

    /**
     * Returns null when no row has that _id; the result is cast unchecked to the caller's type.
     */
    public <T extends BaseModel> T queryById(long id) {
        return new Select().from((Class<? extends BaseModel>) getClass()).where("_id = ?", id).executeSingle();
    }

    /**
     * Works only on tables that have a user_id column.
     */
    public <T extends BaseModel> List<T> deleteByUserId(long userId) {
        return (new Delete()).from((Class<? extends BaseModel>) getClass())
                .where("user_id = ?", userId).execute();
    }

    /**
     * True when the table holds any row at all, not this particular object.
     */
    public boolean isExist() {
        return new Select().from((Class<? extends BaseModel>) getClass()).exists();
    }

    public BaseModel() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only _id; subclass fields are not written. readFromParcel and the Parcel constructor
     * read the same single long.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this._id);
    }

    public void readFromParcel(Parcel source) {
        this._id = source.readLong();
    }

    protected BaseModel(Parcel in) {
        this._id = in.readLong();
    }

    /**
     * Always rebuilds a plain BaseModel, never a subclass.
     */
    public static final Creator<BaseModel> CREATOR = new Creator<BaseModel>() {
        @Override
        public BaseModel createFromParcel(Parcel source) {
            return new BaseModel(source);
        }

        @Override
        public BaseModel[] newArray(int size) {
            return new BaseModel[size];
        }
    };

    public static String getAudioExt() {
        return ".ogg";
    }

    public static String getImageExt() {
        return ".jpg";
    }
}
