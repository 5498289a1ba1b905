package com.telveza.okread.data.model;

import com.telveza.okread.MyApp;
import com.telveza.okread.R;

/**
 * WeChat OAuth: the code from the WeChat app is exchanged for a token, then the user's profile.
 */
public class WxAuth {
    /**
     * The query of the token request; the app id and secret come from the settings.
     */
    public static class ReqTokenData {
        public String appid;
        public String secret;
        public String code;
        /**
         * Always "authorization_code": this request only exchanges a code from the WeChat app for
         * a token.
         */
        public String grant_type = "authorization_code";

        public ReqTokenData(String code) {
            // The app id and secret are read from string resources through MyApp's context
            // whenever a request is built.
            this.appid = MyApp.getContext().getString(R.string.wechat_app_id);
            this.secret = MyApp.getContext().getString(R.string.wechat_app_secret);
            this.code = code;
        }
    }

    public static class Token {
        public String access_token;
        public int expires_in;
        public String refresh_token;
        public String openid;
        public String scope;
        public String unionid;
    }

    public static class UserInfo {
        public String openid;
        public String nickname;
        public int sex;
        public String headimgurl;
        public String unionid;
    }
}
