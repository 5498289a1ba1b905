package com.telveza.okread.wxapi;

import android.content.Context;

import com.telveza.okread.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Asks the WeChat app for an authorisation code; its answer comes back through WXEntryActivity.
 */
public class WxShare {
    public static IWXAPI getApi(Context context) {
        String appId = context.getString(R.string.wechat_app_id);
        // true has the SDK check the signature of the installed WeChat app.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        return api;
    }

    /**
     * Sends the SendAuth request; false when no WeChat app took it.
     */
    public static boolean getCode(Context context) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat returns the state unchanged with its answer, so the answer can be matched to this
        // request.
        req.state = "okread";
        return getApi(context).sendReq(req);
    }
}
