/*
 * Retrofit declarations of the library's network calls, each returning an RxJava 1 Observable that
 * the caller subscribes to; UpdateManager, for example, subscribes to getVersion through RxLoader.
 * Methods with a fixed path starting with "/" resolve that path against the host of the Retrofit
 * base URL. createPayOrder, createMGOrder and requestPayComplete instead take their target as an
 * @Url argument, so the caller picks the endpoint for each request. Login, pay-channel,
 * order-number and version results come wrapped in XYCommonResp. Payment orders come back as
 * OrderInfo and the completion call as XYPayResp.
 */
package com.veltarel.commonlibrary.network;

import com.veltarel.commonlibrary.data.LoginInfo;
import com.veltarel.commonlibrary.data.OrderInfo;
import com.veltarel.commonlibrary.data.VersionInfo;
import com.veltarel.commonlibrary.data.XYCommonResp;
import com.veltarel.commonlibrary.data.XYOrder;
import com.veltarel.commonlibrary.data.XYPayResp;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    /**
     * 获取登录地址
    * @param gameid

    * @param appid
    * @param aid

    * @param xyVersion

    * @return
     */
    @GET("/h5/h5config")
    Observable<XYCommonResp<LoginInfo>> getLoginUrl(@Query("gameid") String gameid,
                                             @Query("appid") String appid,
                                             @Query("aid") String aid,
                                              @Query("xy_version") String xyVersion,
                                              @Query("etype") String etype
    );

    /**
     * 获取支付通道
     * @param gid
     * @param etype
     * @return
     */
    @GET("/h5/xyydataapi/getGamePayType")
    Observable<XYCommonResp> getPayChannel(@Query("gid") String gid,
                                           @Query("etype") String etype);

    /**
     * 获取小y订单号
     * @param appId
     * @param from
     * @param uid
     * @param appUserName
     * @param sid
     * @param openuid
     * @param productId
     * @param money
     * @param appOrderId
     * @return
     */
    @GET("/mgsdk/pay/returnOrderId")
    Observable<XYCommonResp<XYOrder>> createXYOrder(@Query("app_id") String appId,
                                                   @Query("from") String from,
                                                   @Query("uid") String uid,
                                                   @Query("app_user_name") String appUserName,
                                                   @Query("sid") String sid,
                                                   @Query("openuid") String openuid,
                                                   @Query("product_id") String productId,
                                                   @Query("money") String money,
                                                   @Query("app_order_id") String appOrderId,
                                                   @Query("etype") String etype,
                                                   @Query("sign") String sign
    );


    /**
     * 创建支付订单
     * @param url
     * @param action
     * @param resourceId
     * @param appCallbackUrl
     * @param appOrderId
     * @param packageName
     * @param deviceType
     * @param productId
     * @param openuid
     * @param payRmb
     * @param imei
     * @param appKey
     * @param callbackUrl
     * @param wpPid
     * @param productName
     * @param gameType
     * @param uid
     * @param sid
     * @param sign
     * @return
     */
    @GET
    Observable<OrderInfo> createPayOrder(@Url String url,
                                             @Query("action") String action,
                                             @Query("resource_id") String resourceId,
                                             @Query("app_callback_url") String appCallbackUrl,
                                             @Query("app_order_id") String appOrderId,
                                             @Query("package_name") String packageName,
                                             @Query("device_type") String deviceType,
                                             @Query("product_id") String productId,
                                             @Query("openuid") String openuid,
                                             @Query("pay_rmb") String payRmb,
                                             @Query("imei") String imei,
                                             @Query("app_key") String appKey,
                                             @Query("callback_url") String callbackUrl,
                                             @Query("wp_pid") String wpPid,
                                             @Query("product_name") String productName,
                                             @Query("game_type") String gameType,
                                             @Query("uid") String uid,
                                             @Query("sid") String sid,
                                             @Query("sign") String sign
    );


    /**
     * 创建支付订单
     * @param base_url
     * @param action
     * @param appExtra2
     * @param appCallbackUrl
     * @param payRmb
     * @param appUserName
     * @param deviceType
     * @param productName
     * @param sid
     * @return
     */
    @GET
    Observable<OrderInfo> createMGOrder(@Url String base_url,
                                                       @Query("action") String action,
                                                       @Query("app_extra2") String appExtra2,
                                                       @Query("app_callback_url") String appCallbackUrl,
                                                       @Query("pay_rmb") String payRmb,
                                                       @Query("app_user_name") String appUserName,
                                                       @Query("device_type") String deviceType,
                                                       @Query("product_name") String productName,
                                                       @Query("sid") String sid,
                                                       @Query("app_name") String appName,
                                                       @Query("app_key") String appKey,
                                                       @Query("openuid") String openuid,
                                                       @Query("product_id") String productId,
                                                       @Query("package_name") String packageName,
                                                       @Query("resource_id") String resourceId,
                                                       @Query("imei") String imei,
                                                       @Query("app_order_id") String appOrderId,
                                                       @Query("app_extra1") String appExtra1,
                                                       @Query("sign") String sign
    );

    /**
     *  支付成功后发起回调请求
     * @param type
     * @param data
     * @return
     */
    @GET("/mgsdk/ysdksdata/paydatalog")
    Observable<String> payCallXY(
            @Query("t") String type,
            @Query(value = "o", encoded = true) String data
    );

    //支付完成后调用
    @GET()
    Observable<XYPayResp> requestPayComplete(@Url String url,
                                             @Query("env") String env,
                                             @Query("login_type") String login_type,
                                             @Query("openid") String openid,
                                             @Query("paytoken") String paytoken,
                                             @Query("pf") String pf,
                                             @Query("pfkey") String pfkey,
                                             @Query("zoneid") String zoneid,
                                             @Query("order_id") String order_id,
                                             @Query("sign") String sign,
                                             @Query("ginger") String ginger
    );

    /**
     * 获取游戏最新版本号
     * @param gameid
     * @param appid
     * @param chanelId
     * @param aid
     * @param xyVersion
     * @return
     */
    @GET("/h5/xyydataapi/getAndroidVersion")
    Observable<XYCommonResp<VersionInfo>> getVersion(@Query("gameid") String gameid,
                                                     @Query("appid") String appid,
                                                     @Query("chanel_id") String chanelId,
                                                     @Query("aid") String aid,
                                                     @Query("xy_version") String xyVersion
    );

}
