/*
 * Describes a purchasable role with its name, comment, price and duration, stored in the role
 * table and passed through a Parcel. The base fields go first on the Parcel. writeToParcel,
 * readFromParcel and the Parcel constructor must all keep the same field order and types, because
 * a Parcel is read back by position.
 */
package com.telveza.okread.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

@Table(name = "role")
public class Role extends BaseModel {
    @Column
    public String name;
    @Column
    public String comment;
    @Column
    public float price;
    @Column
    public long recommend;
    @Column
    public long enable;
    @Column
    public long duration;

    public Role() {
        super();
    }

    //region Parcel
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the base fields first so that readers can hand the same Parcel to super before
        // reading these.
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(comment);
        dest.writeFloat(price);
        dest.writeLong(recommend);
        dest.writeLong(enable);
        dest.writeLong(duration);
    }

    @Override
    public void readFromParcel(Parcel src) {
        super.readFromParcel(src);
        name = src.readString();
        comment = src.readString();
        price = src.readFloat();
        recommend = src.readLong();
        enable = src.readLong();
        duration = src.readLong();
    }

    /**
     * Called by CREATOR; mirrors readFromParcel field for field.
     */
    protected Role(Parcel in) {
        super(in);
        name = in.readString();
        comment = in.readString();
        price = in.readFloat();
        recommend = in.readLong();
        enable = in.readLong();
        duration = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Role> CREATOR = new Parcelable.Creator<Role>() {
        @Override
        public Role createFromParcel(Parcel in) {
            return new Role(in);
        }

        @Override
        public Role[] newArray(int size) {
            return new Role[size];
        }
    };
    //endregion

    public static Role query(long _id) {
        // Returns the row with this _id, or null when none exists.
        return new Select().from(Role.class).where("_id = ?", _id).executeSingle();
    }
}
