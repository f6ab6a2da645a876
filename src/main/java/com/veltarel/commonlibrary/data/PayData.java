/*
 * Payment details nested under OrderInfo.data. Two JSON keys carry money: "amount" fills the int
 * field price and "amt" fills the String field amount, so renaming one of these fields does not
 * change which key it reads. Unlike the other keys, "callbackUrl" is camelCase on the wire.
 */
package com.veltarel.commonlibrary.data;

import com.google.gson.annotations.SerializedName;

public class PayData {
    @SerializedName("pay_type")
    public String payType; // 支付类型
    @SerializedName("amount")
    public int price; // 支付金额
    @SerializedName("order_id")
    public String orderId; // 支付订单号
    @SerializedName("notify_url")
    public String notifyUrl; // 游戏支付回调地址
    @SerializedName("resource_id")
    public String resourceId; // 资源ID
    @SerializedName("callbackUrl")
    public String callBackUrl; // 支付成功后设备跳转地址
    @SerializedName("token_id")
    public String tokenId; // tokenid
    @SerializedName("agent_id")
    public String agentId; // 代理ID
    @SerializedName("amt")
    public String amount; // 金额
    @SerializedName("jump_url")
    public String jump_url; // 跳转地址

}
