/*
 * Wraps one OkHttpClient and can be created only from within the data package.
 */
package com.telveza.okread.data;

import okhttp3.OkHttpClient;

public class DataSource {
    public OkHttpClient mClient = new OkHttpClient();

    DataSource() {
    }
}
