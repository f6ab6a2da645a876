/*
 * Result object of getLoginUrl, read as XYCommonResp<LoginInfo>.result; each field is filled from
 * the snake_case JSON key in its annotation.
 */
package com.veltarel.commonlibrary.data;

import com.google.gson.annotations.SerializedName;

public class LoginInfo {

    @SerializedName("plat_version")
    public String platVersion; // 渠道版本
    @SerializedName("channel_version")
    public String channelVersion;
    @SerializedName("plat_url")
    public String platUrl; // 渠道登录地址
    @SerializedName("channel_url")
    public String channelUrl; // 登录地址
}
