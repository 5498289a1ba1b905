/*
 * Carries the credentials for one login attempt between Android components: an identifier, a
 * password, and strings that say what kind of identifier it is and whether a password or a captcha
 * is used. Lombok's @Data generates accessors, equals, hashCode and toString from the four fields.
 * The Parcel constructor reads the fields back in the exact order that writeToParcel wrote them.
 */
package com.telveza.okread.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class LoginUser implements Parcelable {
    /**
     * Values meant for identity_type.
     */
    public static final String IDENTIFY_TYPE_PHONE = "phone";
    public static final String IDENTIFY_TYPE_EMAIL = "email";
    public static final String IDENTIFY_TYPE_WEIBO = "weibo";
    public static final String IDENTIFY_TYPE_QQ = "qq";
    public static final String IDENTIFY_TYPE_WECHAT = "wechat";

    /**
     * Values meant for login_mode.
     */
    public static final String LOGIN_MODE_PASSWORD = "password";
    public static final String LOGIN_MODE_CAPTCHA = "captcha";

    public String identifier;
    public String password;
    public String identity_type;
    public String login_mode;

    public LoginUser() {
    }

    public LoginUser(String identifier, String password, String identity_type, String login_mode) {
        this.identifier = identifier;
        this.password = password;
        this.identity_type = identity_type;
        this.login_mode = login_mode;
    }

    // Leaves all fields unset; the arguments are ignored
    public LoginUser(String identifier, Object password, String identity_type, String login_mode) {
    }

    /**
     * Must read the four strings in the same order writeToParcel writes them; a change to one side
     * has to be made on the other, or fields land in the wrong slot.
     */
    public LoginUser(Parcel in) {
        identifier = in.readString();
        password = in.readString();
        identity_type = in.readString();
        login_mode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(password);
        dest.writeString(identity_type);
        dest.writeString(login_mode);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LoginUser> CREATOR = new Creator<LoginUser>() {
        @Override
        public LoginUser createFromParcel(Parcel in) {
            return new LoginUser(in);
        }

        @Override
        public LoginUser[] newArray(int size) {
            return new LoginUser[size];
        }
    };

}
