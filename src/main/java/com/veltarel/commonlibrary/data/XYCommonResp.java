/*
 * Generic reply envelope with errno, msg and a result of type T. isSuccess compares errNo with
 * "success" case-sensitively and needs errNo to be non-null.
 */
package com.veltarel.commonlibrary.data;

import com.google.gson.annotations.SerializedName;

public class XYCommonResp<T> {
    @SerializedName("errno")
    public String errNo;
    @SerializedName("msg")
    public String msg;
    @SerializedName("result")
    public T result;

    public boolean isSuccess(){
        return errNo.equals("success");
    }



}
