/*
 * Models the translation request and response as plain fields and turns a response into one view
 * model. ReqBean builds and signs the query for q. The response's Result list is then passed to
 * DataViewModel.build, which prefers the first result's dictionary entry and otherwise falls back
 * to the joined plain translations.
 */
package com.telveza.okread.data.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.telveza.okread.MyApp;
import com.telveza.okread.R;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * English to Chinese translation of a word or sentence, with its dictionary entry and speech.
 */
public class Trans {
    /**
     * The query parameters of a translation request, signed with the app id and key of the settings.
     */
    public static class ReqBean {
        public String q;
        /**
         * The language pair and the dictionary and speech flags are fixed defaults; only q changes
         * per request.
         */
        public String from = "en";
        public String to = "zh";
        public String appid;
        public String salt;
        public String sign;
        public Integer dict = 1;
        public Integer tts = 1;

        public ReqBean(String q) {
            this.q = q;
            this.appid = MyApp.getContext().getString(R.string.translate_app_id);
            // The current time in milliseconds serves as the salt, so each request is signed
            // differently.
            this.salt = String.valueOf(System.currentTimeMillis());
            // The signature is the MD5 of app id, text, salt and key, concatenated in that order.
            this.sign = md5(appid + q + salt + MyApp.getContext().getString(R.string.translate_key));
        }

        private static String md5(String text) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
                // BigInteger drops leading zero bytes, so %032x pads the result back to 32
                // lowercase hex digits.
                return String.format("%032x", new BigInteger(1, digest));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static class RspBean {
        public String from;
        public String to;
        public List<Result> trans_result;
    }

    public static class Result {
        public String src;
        public String dst;
        public String src_tts;
        /**
         * The dictionary entry as a JSON string; toDict() reads it into dict.
         */
        @SerializedName("dict")
        public String dictString;
        /**
         * transient, so Gson neither reads nor writes it; only toDict fills it.
         */
        public transient Dict dict;

        public void toDict() {
            // An empty or missing dict string leaves dict null.
            if (!TextUtils.isEmpty(dictString)) {
                dict = new Gson().fromJson(dictString, Dict.class);
            }
        }
    }

    public static class Dict {
        public String phonetic;
        public List<String> means;
    }

    /**
     * What a card or the translate view shows.
     */
    public static class DataViewModel {
        public String word;
        public String phonetic;
        public String tts;
        public String mean;

        public DataViewModel() {
        }

        public DataViewModel build(List<Result> results) {
            // Word, speech and dictionary come from the first result only, so results must not be
            // empty.
            Result result = results.get(0);
            word = result.src;
            tts = result.src_tts;
            if (result.dict == null) {
                // Parses the dictionary entry the first time it is needed.
                result.toDict();
            }
            if (result.dict != null) {
                phonetic = result.dict.phonetic;
                if (result.dict.means != null && !result.dict.means.isEmpty()) {
                    // The meanings are written one per line.
                    mean = TextUtils.join("\n", result.dict.means);
                }
            }
            // Without dictionary meanings, the translations of every result are joined: dst values
            // "a" and "b" give "a", a line break, then "b".
            if (mean == null) {
                StringBuilder all = new StringBuilder();
                for (Result r : results) {
                    all.append(all.length() > 0 ? "\n" : "").append(r.dst);
                }
                mean = all.toString();
            }
            // Returns itself so the call can be chained after the constructor.
            return this;
        }

        public String getMean() {
            return mean;
        }
    }
}
