/*
 * Response of createPayOrder and createMGOrder; code and ret are separate JSON keys, and the
 * "data" object is decoded into a PayData.
 */
package com.veltarel.commonlibrary.data;

import com.google.gson.annotations.SerializedName;

public class OrderInfo {
    @SerializedName("code")
    public int code;// 返回码
    @SerializedName("msg")
    public String msg;// 返回信息
    @SerializedName("data")
    public PayData data;// 支付信息
    @SerializedName("ret")
    public int ret;// 返回码
    @SerializedName("f_id")
    public String fid;// 订单号
}
