/*
 * Receives the WeChat app's callback intent, lets the SDK route it to onReq or onResp, and closes
 * at once without showing anything. onResp copies every field of the answer into a Bundle and
 * sends it as a local broadcast, so only receivers registered with LocalBroadcastManager in this
 * process get it.
 */
package com.telveza.okread.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The WeChat app answers here; an authorisation answer is handed on as the local broadcast
 * intent.ACTION_WX_TOKEN_RESPONSE, with the answer in its extras.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String ACTION_WX_TOKEN_RESPONSE = "intent.ACTION_WX_TOKEN_RESPONSE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK reads the answer out of the launching intent and calls back this activity as the
        // handler.
        WxShare.getApi(this).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Bundle bundle = new Bundle();
        // The receiver can rebuild the typed response from these extras.
        resp.toBundle(bundle);
        Intent intent = new Intent(ACTION_WX_TOKEN_RESPONSE);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
