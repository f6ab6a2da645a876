/*
 * Result of createXYOrder, read as XYCommonResp<XYOrder>.result; each field takes the JSON key in
 * its annotation, e.g. "payurl" fills payUrl and "callback_url" fills callbackUrl.
 */
package com.veltarel.commonlibrary.data;

import com.google.gson.annotations.SerializedName;

public class XYOrder {
    @SerializedName("action")
    public String action;
    @SerializedName("callback_url")
    public String callbackUrl; // 支付成功后设备跳转地址
    @SerializedName("order_id")
    public String orderId; // 系统订单号
    @SerializedName("product_name")
    public String productName; // 商品名称
    @SerializedName("payurl")
    public String payUrl; // payurl
}
