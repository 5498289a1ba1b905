/*
 * Stores vocabulary entries as rows of the vocabulary table, reads one user's entries back by
 * type, and passes entries between components as Parcelables. A sentence entry may store only
 * sentence_id, and getContent then reads the text from the sentence row.
 */
package com.telveza.okread.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.JsonAdapter;
import com.telveza.okread.MyApp;
import com.telveza.okread.util.Utils;

import java.util.Date;
import java.util.List;

/**
 * A word or sentence that the user added to the vocabulary book, with the sentence it comes from.
 */
@Table(name = "vocabulary")
public class Vocabulary extends BaseModel {
    /**
     * Only this type gets the fallback to the sentence row in getContent.
     */
    public static final String TYPE_SENTENCE = "sentence";

    @Column
    public long user_id;
    @Column
    public long sentence_id;
    @Column
    public String type;
    @Column
    public String content;
    /**
     * An indexed column, used for the ordering in query.
     */
    @Column(index = true)
    @JsonAdapter(Utils.DateGSON.class)
    public Date time;

    /**
     * The translation, kept while the cards are shown; not stored.
     */
    public transient Trans.DataViewModel transResult;

    public Vocabulary() {
        super();
    }

    /**
     * The word, or for a sentence without its own text the text of the sentence row.
     */
    public String getContent() {
        if (TextUtils.isEmpty(content) && TYPE_SENTENCE.equals(type)) {
            // A sentence id with no matching row gives the empty string rather than null.
            Sentence sentence = new Sentence().queryById(sentence_id);
            return sentence != null ? sentence.content : "";
        }
        return content;
    }

    /**
     * The logged-in user's entries of one type, newest first.
     */
    public static List<Vocabulary> query(String type) {
        // Scoped to MyApp's current user; DESC puts the latest time first.
        return new Select().from(Vocabulary.class)
                .where("user_id = ? and type = ?", MyApp.getContext().user.get_id(), type)
                .orderBy("time DESC")
                .execute();
    }

    //region Parcel
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order must match readFromParcel and the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeLong(user_id);
        dest.writeLong(sentence_id);
        dest.writeString(type);
        dest.writeString(content);
        // A null time is written as -1, and both readers turn -1 back into null.
        dest.writeLong(time != null ? time.getTime() : -1L);
    }

    @Override
    public void readFromParcel(Parcel src) {
        super.readFromParcel(src);
        user_id = src.readLong();
        sentence_id = src.readLong();
        type = src.readString();
        content = src.readString();
        long tmpTime = src.readLong();
        time = tmpTime == -1L ? null : new Date(tmpTime);
    }

    protected Vocabulary(Parcel in) {
        super(in);
        user_id = in.readLong();
        sentence_id = in.readLong();
        type = in.readString();
        content = in.readString();
        long tmpTime = in.readLong();
        time = tmpTime == -1L ? null : new Date(tmpTime);
    }

    public static final Parcelable.Creator<Vocabulary> CREATOR = new Parcelable.Creator<Vocabulary>() {
        @Override
        public Vocabulary createFromParcel(Parcel in) {
            return new Vocabulary(in);
        }

        @Override
        public Vocabulary[] newArray(int size) {
            return new Vocabulary[size];
        }
    };
    //endregion
}
