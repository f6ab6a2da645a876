/*
 * Response of requestPayComplete, holding the JSON keys error_no and msg.
 */
package com.veltarel.commonlibrary.data;

import com.google.gson.annotations.SerializedName;

public class XYPayResp {

    @SerializedName("error_no")
    public String errorNo;

    @SerializedName("msg")
    public String msg;
}
