/*
 * Maps login records to the user_auth table and looks them up with ActiveAndroid queries, either
 * by user and identity type or by _id.
 */
package com.telveza.okread.data.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.JsonAdapter;
import com.telveza.okread.util.Utils;

import java.util.Date;

/**
 * One way a user logs in (phone, email or wechat identifier), with the token issued at login.
 */
@Table(name = "user_auth")
public class UserAuth extends BaseModel {
    @Column
    public long user_id;
    @Column
    public String identity_type;
    @Column
    public String identifier;
    @Column
    public String token;
    @Column
    public int is_login;
    /**
     * Dates go through Utils.DateGSON when read from or written to JSON.
     */
    @Column
    @JsonAdapter(Utils.DateGSON.class)
    public Date login_time;
    @Column
    @JsonAdapter(Utils.DateGSON.class)
    public Date logout_time;

    public UserAuth() {
        super();
    }

    /**
     * Returns a single row for this user and identity type, or null when none matches.
     */
    public static UserAuth queryByType(long userId, String type) {
        return new Select().from(UserAuth.class).where("user_id = ? and identity_type = ?", userId, type).executeSingle();
    }

    public static UserAuth query(long id) {
        // Matches on the _id column, the id that User.userAuth_id stores.
        return new Select().from(UserAuth.class).where("_id = ?", id).executeSingle();
    }
}
