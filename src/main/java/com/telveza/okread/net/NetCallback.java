/*
 * Wraps Retrofit's Callback in two abstract bases that route every finished call to either
 * onSuccess or onFail with an Error. Both can share a map owned by the caller and keyed by the
 * call's hashCode: each completion removes its entry, and a cancelled call is then dropped without
 * reaching either hook. common treats HTTP 200 alone as success, while Inner, for bodies extending
 * Rsp.Head, also requires the body's code to be 0 and builds the Error from that code and msg
 * otherwise.
 */
package com.telveza.okread.net;

import android.util.Log;

import com.telveza.okread.data.Error;
import com.telveza.okread.data.model.Rsp;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetCallback {

    public static abstract class common<T> implements Callback<T> {
        private final String TAG = getClass().getSimpleName();
        private Map<Integer, Call> callMap;

        /**
         * This keeps the caller's map, from which a finished call is removed. A null map turns off
         * both the removal and the cancel check below.
         */
        public common(Map<Integer, Call> callMap) {
            this.callMap = callMap;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> rsp) {
            if (null != callMap) {
                callMap.remove(call.hashCode());
                // Cancelling makes Retrofit report onFailure, typically with an IOException, and
                // returning here keeps a cancelled call away from onFail.
                if (call.isCanceled()) {
                    return;
                }
            }
            // Only exactly 200 counts as success, so 201 or 204 go to onFail even though they are
            // 2xx statuses.
            if (200 == rsp.code()) {
                onSuccess(call, rsp);
            } else {
                Error error = new Error(rsp.code(), rsp.message());
                Log.e(TAG, rsp.raw().request().url() + " " + error.toString());
                onFail(call, error);
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            if (null != callMap) {
                callMap.remove(call.hashCode());
                if (call.isCanceled()) {
                    return;
                }
            }
            Log.e(TAG, call.request().url() + " exception is " + t.toString());
            onFail(call, Error.parse(t));
        }

        public abstract void onSuccess(Call<T> call, Response<T> rsp);

        protected abstract void onFail(Call<T> call, Error error);
    }

    public static abstract class Inner<T extends Rsp.Head> implements Callback<T> {
        private final String TAG = getClass().getSimpleName();
        private Map<Integer, Call> callMap;

        public Inner(Map<Integer, Call> callMap) {
            this.callMap = callMap;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> rsp) {
            if (null != callMap) {
                callMap.remove(call.hashCode());
                if (call.isCanceled()) {
                    return;
                }
            }
            if (200 == rsp.code()) {
                Rsp.Head rspHead = rsp.body();
                // An HTTP 200 still fails when the body's code is nonzero: code 1 with its msg
                // builds an Error from those two values instead of from the HTTP status.
                if (rspHead.code == 0) {
                    onSuccess(call, rsp);
                } else {
                    Error error = Error.build(rspHead.code, rspHead.msg);
                    Log.e(TAG, rsp.raw().request().url() + " " + rspHead.toString());
                    onFail(call, error);
                }
            } else {
                // Non-200 statuses go through Error.buildResponse with the HTTP code and message,
                // separate from Error.build, which is used for body codes.
                Error error = Error.buildResponse(rsp.code(), rsp.message());
                Log.e(TAG, rsp.raw().request().url() + " " + error.toString());
                onFail(call, error);
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // Unlike common, this logs before the cancel check, so cancelled calls are logged too.
            Log.e(TAG, call.request().url() + " exception is " + t.toString());
            if (null != callMap) {
                callMap.remove(call.hashCode());
                if (call.isCanceled()) {
                    return;
                }
            }
            onFail(call, Error.parse(t));
        }

        public abstract void onSuccess(Call<T> call, Response<T> rsp);

        protected abstract void onFail(Call<T> call, Error error);
    }
}
