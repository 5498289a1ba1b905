/*
 * Represents a paid subscription period for a user and answers whether the user currently holds
 * one. Queries pick the successful purchase with the latest end_time. getValid and isExpired then
 * compare that end_time with the current clock, and remainDays turns the gap into whole days. The
 * object can also be sent through a Parcel: the base fields are written first, and each date
 * travels as epoch milliseconds.
 */
package com.telveza.okread.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.JsonAdapter;
import com.telveza.okread.MyApp;
import com.telveza.okread.util.Utils;

import java.util.Date;

@Table(name = "purchase")
public class Purchase extends BaseModel {
    @Column
    public long user_id;
    @Column
    public long role_id;
    @Column
    @JsonAdapter(Utils.DateGSON.class)
    public Date start_time;
    /**
     * Indexed because lookups sort by end_time descending to find the newest period.
     */
    @Column(index = true)
    @JsonAdapter(Utils.DateGSON.class)
    public Date end_time;
    @Column
    public String trade_state;
    @Column
    public String transaction_id;
    @Column
    public String type;

    public Purchase(long user_id, long role_id, Date start_time, Date end_time, String trade_state, String transaction_id, String type) {
        this.user_id = user_id;
        this.role_id = role_id;
        this.start_time = start_time;
        this.end_time = end_time;
        this.trade_state = trade_state;
        this.transaction_id = transaction_id;
        this.type = type;
    }

    public Purchase() {
        super();
    }

    @Override
    public String toString() {
        return "Purchase(user_id=" + user_id + ", role_id=" + role_id + ", start_time=" + start_time + ", end_time="
                + end_time + ", trade_state=" + trade_state + ", transaction_id=" + transaction_id + ", type=" + type
                + ")";
    }

    /**
     * Returns the successful purchase with the latest end_time, skipping rows whose role_id is 6,
     * but only while that end_time is still in the future; otherwise it returns null.
     */
    public static Purchase getValid(long user_id) {
        Purchase purchase = new Select().from(Purchase.class)
                .where("user_id=?  and (trade_state LIKE '%SUCCESS%') and role_id != 6", user_id)
                .orderBy("end_time DESC").executeSingle();
        if (purchase != null) {
            Date now = new Date();
            if (purchase.end_time.after(now)) {
                return purchase;
            }
        }
        return null;
    }

    /**
     * Unlike getValid, this keeps every role_id and does not check the date, so the returned row
     * may already have ended.
     */
    public static Purchase getLatest(long user_id) {
        return new Select().from(Purchase.class).where("user_id=?  and (trade_state LIKE '%SUCCESS%')", user_id).orderBy("end_time DESC").executeSingle();
    }

    /**
     * Checks the logged-in user's latest successful purchase, and a user with none counts as
     * expired. The test is strictly before, so an end_time equal to now is not yet expired.
     */
    public static boolean isExpired() {
        Purchase purchase = Purchase.getLatest(MyApp.getContext().user.get_id());
        if (purchase != null) {
            Date curDate = new Date(System.currentTimeMillis());
            boolean hasExpired = purchase.end_time.before(curDate);
            return hasExpired;
        }
        return true;
    }

    /**
     * Rounds the remaining time up to whole days: 36 hours left gives 1.5 and so 2, while 12 hours
     * past the end gives -0.5, which ceil turns into 0.
     */
    public int remainDays() {
        Date now = new Date();
        long time = this.end_time.getTime() - now.getTime();
        return (int) Math.ceil(time / (1000 * 60 * 60 * 24f));
    }

    /**
     * Accepts only the exact states SUCCESS or TRADE_SUCCESS, while the queries above match any
     * state that contains SUCCESS.
     */
    public boolean isPaySuccess() {
        boolean isSuccess = trade_state != null && (trade_state.equals("SUCCESS") || trade_state.equals("TRADE_SUCCESS"));
        return isSuccess;
    }

    //region Parcel
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(user_id);
        dest.writeLong(role_id);
        // A null date is written as -1 so that the readers can restore it as null.
        dest.writeLong(start_time != null ? start_time.getTime() : -1L);
        dest.writeLong(end_time != null ? end_time.getTime() : -1L);
        dest.writeString(trade_state);
        dest.writeString(transaction_id);
        dest.writeString(type);
    }

    @Override
    public void readFromParcel(Parcel src) {
        // Reads in the same order writeToParcel writes, starting with the base fields, so both
        // sides must change together.
        super.readFromParcel(src);
        user_id = src.readLong();
        role_id = src.readLong();
        long tmpStartTime = src.readLong();
        start_time = tmpStartTime == -1L ? null : new Date(tmpStartTime);
        long tmpEndTime = src.readLong();
        end_time = tmpEndTime == -1L ? null : new Date(tmpEndTime);
        trade_state = src.readString();
        transaction_id = src.readString();
        type = src.readString();
    }

    /**
     * Used by CREATOR; repeats the readFromParcel steps in the same order.
     */
    protected Purchase(Parcel in) {
        super(in);
        user_id = in.readLong();
        role_id = in.readLong();
        long tmpStartTime = in.readLong();
        start_time = tmpStartTime == -1L ? null : new Date(tmpStartTime);
        long tmpEndTime = in.readLong();
        end_time = tmpEndTime == -1L ? null : new Date(tmpEndTime);
        trade_state = in.readString();
        transaction_id = in.readString();
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Purchase> CREATOR = new Parcelable.Creator<Purchase>() {
        @Override
        public Purchase createFromParcel(Parcel in) {
            return new Purchase(in);
        }

        @Override
        public Purchase[] newArray(int size) {
            return new Purchase[size];
        }
    };
    //endregion
}
