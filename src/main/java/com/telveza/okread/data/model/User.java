/*
 * Stores the logged-in user's profile as a database row and moves it between components as a
 * Parcelable. update copies a server copy of the user into this row and saves it, and the avatar
 * path and URL are derived from the row's _id.
 */
package com.telveza.okread.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "user")
public class User extends BaseModel {
    @Column
    public long user_id;
    @Column
    public String nickname;
    @Column
    public int age;
    @Column
    public String avatar;
    /**
     * The server id of the UserAuth this user is logged in with; 0 when logged out.
     */
    @Column
    public long userAuth_id;

    public User() {
        super();
    }

    /**
     * Built from _id: with _id 42 this is "avatar/42" followed by the image extension from
     * BaseModel.
     */
    public String getAvatarServerFilePath() {
        return "avatar/" + _id + BaseModel.getImageExt();
    }

    /**
     * The same URL before and after a new avatar is uploaded.
     */
    public String getAvatarUrl() {
        return "https://res.example/" + getAvatarServerFilePath();
    }

    /**
     * Takes the server's fields of the user and stores them.
     */
    public void update(User user) {
        // The server's _id replaces the local one, so the avatar path follows it.
        _id = user._id;
        user_id = user.user_id;
        nickname = user.nickname;
        age = user.age;
        avatar = user.avatar;
        // A 0 from the server keeps the stored login id, so an update that lacks it does not log
        // the user out.
        if (user.userAuth_id != 0) {
            userAuth_id = user.userAuth_id;
        }
        // Persists the copied fields to this row.
        save();
    }

    //region Parcel
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match readFromParcel and the Parcel constructor, after the
        // base fields.
        super.writeToParcel(dest, flags);
        dest.writeLong(user_id);
        dest.writeString(nickname);
        dest.writeInt(age);
        dest.writeString(avatar);
        dest.writeLong(userAuth_id);
    }

    @Override
    public void readFromParcel(Parcel src) {
        super.readFromParcel(src);
        user_id = src.readLong();
        nickname = src.readString();
        age = src.readInt();
        avatar = src.readString();
        userAuth_id = src.readLong();
    }

    protected User(Parcel in) {
        super(in);
        user_id = in.readLong();
        nickname = in.readString();
        age = in.readInt();
        avatar = in.readString();
        userAuth_id = in.readLong();
    }

    /**
     * Rebuilds users through the Parcel constructor.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
    //endregion
}
