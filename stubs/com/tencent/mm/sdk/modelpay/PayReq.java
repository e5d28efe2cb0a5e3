/*
 * Stand-in for WeChat's old open SDK (com.tencent.mm.sdk, not served by a registry here): a
 * payment request.
 */
package com.tencent.mm.sdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
