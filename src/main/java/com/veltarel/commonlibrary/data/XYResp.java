/*
 * Envelope in which the JSON key "error" holds the status and "message" holds T. isSuccess needs a
 * non-null status equal to "success".
 */
package com.veltarel.commonlibrary.data;

import com.google.gson.annotations.SerializedName;

public class XYResp<T> {
    @SerializedName("error")
    public String status;
    @SerializedName("message")
    public T data;

    public boolean isSuccess(){
        return status.equals("success");
    }


}
