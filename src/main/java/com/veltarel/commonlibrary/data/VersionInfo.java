/*
 * Result type of getVersion: the JSON holds one "res" object, and Gson fills its string fields
 * from the annotated keys. UpdateManager reads only res.down_url, res.version and res.status. It
 * treats an empty value in any of these, or a status of "0", as no update.
 */
package com.veltarel.commonlibrary.data;

import com.google.gson.annotations.SerializedName;

public class VersionInfo {

    @SerializedName("res")
    public Res res;
    public class Res {
        @SerializedName("url")
        public String url;
        @SerializedName("down_url")
        public String down_url;
        @SerializedName("name")
        public String name;
        @SerializedName("status")
        public String status;
        @SerializedName("date")
        public String date;
        @SerializedName("version")
        public String version;
        @SerializedName("gameid")
        public String gameid;
        @SerializedName("appid")
        public String appid;
        @SerializedName("chanel_id")
        public String chanel_id;
        @SerializedName("chanel_name")
        public String chanel_name;
        @SerializedName("aid")
        public String aid;
        @SerializedName("id")
        public String id;
    }

}
