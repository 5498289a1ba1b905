/*
 * Represents an operation outcome as a code and message, where code 0 means success. parse and
 * build always set the code to an Android string resource id. parse turns network exceptions into
 * localized messages read through the app context. build and buildResponse map server error codes
 * to resource ids through code2String.
 */
package com.telveza.okread.data;

import com.telveza.okread.MyApp;
import com.telveza.okread.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

public class Error {
    /**
     * Maps server error codes to string resource ids. build and buildResponse handle codes missing
     * from this map in different ways.
     */
    public static HashMap<Integer, Integer> code2String = new HashMap<Integer, Integer>() {{
        put(1, R.string.password_incorrect);
        put(3, R.string.captcha_error);
        put(4, R.string.user_not_exist);
    }};
    public int code;
    public String msg;

    @Override
    public String toString() {
        return "Error(code=" + code + ", msg=" + msg + ")";
    }

    public Error(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public Error() {
        this.code = 0;
        this.msg = "success";
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public static Error parse(Throwable e) {
        int stringId;
        String msg;
        if (e instanceof SocketTimeoutException) {
            stringId=R.string.error_connect_net_timeout;
            msg = MyApp.getContext().getString(stringId);
        } else if (e instanceof ConnectException) {
            stringId=R.string.error_net_connect_fail;
            msg = MyApp.getContext().getString(stringId);
        } else if (e instanceof RuntimeException) {
            stringId=R.string.exception;
            msg = MyApp.getContext().getString(stringId);
        } else {
            // Non-runtime exceptions keep their own text but still get the generic exception
            // resource id.
            msg=e.toString();
            stringId=R.string.exception;
        }

        return new Error(stringId, msg);
    }

    public static Error build(int code, String msg){
        Integer stringId = Error.code2String.get(code);
        if (stringId == null) {
            stringId = R.string.exception;
        }
        return new Error(stringId, msg);
    }

    public static Error buildResponse(int code, String msg){
        Integer stringId = Error.code2String.get(code);
        if (stringId == null) {
            // Unmapped codes pass through unchanged, so code then holds the server value rather
            // than a resource id.
            stringId = code;
        }
        return new Error(stringId, msg);
    }
}
