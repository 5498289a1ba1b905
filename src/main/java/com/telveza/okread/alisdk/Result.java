/*
 * Serializable holder for an app-pay response: the response fields nested in
 * AlipayTradeAppPayResponseBean, plus the sign and sign_type strings beside it. Field names are
 * snake_case, and Lombok @Data generates accessors for both classes.
 */
package com.telveza.okread.alisdk;

import java.io.Serializable;

import lombok.Data;

@Data
public class Result implements Serializable {

    public AlipayTradeAppPayResponseBean alipay_trade_app_pay_response;
    public String sign;
    public String sign_type;

    @Data
    public static class AlipayTradeAppPayResponseBean implements Serializable {

        public String code;
        public String msg;
        public String app_id;
        public String auth_app_id;
        public String charset;
        public String timestamp;
        public String out_trade_no;
        public String total_amount;
        public String trade_no;
        public String seller_id;
    }
}
