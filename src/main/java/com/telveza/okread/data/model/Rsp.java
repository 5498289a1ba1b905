/*
 * Shapes of server responses for Gson to fill. Every one starts with a status code and message
 * from Head, and each subclass adds the payload for one kind of reply. Field names have to match
 * the JSON keys, except where @SerializedName maps one.
 */
package com.telveza.okread.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Rsp {

    public static class Head {
        public int code;
        public String msg;

        @Override
        public String toString() {
            return "Rsp.Head(" +
                    "code=" + code +
                    ", msg=" + msg +
                    ")";
        }
    }

    public static class Data<T extends BaseModel> extends Head {
        public T data;
    }

    public static class DataList<T extends BaseModel> extends Head {
        public List<T> list;
    }

    public static class DataString extends Head {
        public String data;
    }

    public static class UserInfo extends Head {
        public User user;

        /**
         * The JSON key user_auth is mapped onto this list.
         */
        @SerializedName("user_auth")
        public List<UserAuth> userAuths;
    }

    public static class BookContent extends Head {
        public List<Page> pages;
        public List<Sentence> sentences;
    }

    public static class PrePay extends Head {
        public String prepay_id;

        @Override
        public String toString() {
            return "Rsp.PrePay(" +
                    "super=" + super.toString() +
                    ", prepay_id=" + prepay_id +
                    ")";
        }
    }
}
