/*
 * Gson maps the JSON key "t" to t and "o" to o, the same names as payCallXY's query parameters.
 */
package com.veltarel.commonlibrary.data;

import com.google.gson.annotations.SerializedName;

public class EData {
    @SerializedName("t")
    public String t; // 上报数据类型
    @SerializedName("o")
    public String o; // 具体数据
}
