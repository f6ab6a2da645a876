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
    * @param mgvsn

    * @param logined
    * @param user_id

    * @param cpid

    * @return
     */
    @GET("/h5/h5config")
    Observable<XYCommonResp<LoginInfo>> getLoginUrl(@Query("gameid") String mgvsn,
                                             @Query("appid") String logined,
                                             @Query("aid") String user_id,
                                              @Query("xy_version") String cpid,
                                              @Query("etype") String etype
    );

    /**
     * 获取支付通道
     * @param supplier_id
     * @param plat_id
     * @return
     */
    @GET("/h5/xyydataapi/getGamePayType")
    Observable<XYCommonResp> getPayChannel(@Query("gid") String supplier_id,
                                           @Query("etype") String plat_id);

    /**
     * 获取小y订单号
     * @param platOrderId
     * @param xyChannel
     * @param xyGameVer
     * @param gameId
     * @param money
     * @param xyAppId
     * @param xyCpId
     * @param xyAid
     * @param platId
     * @return
     */
    @GET("/mgsdk/pay/returnOrderId")
    Observable<XYCommonResp<XYOrder>> createXYOrder(@Query("app_id") String platOrderId,
                                                   @Query("from") String xyChannel,
                                                   @Query("uid") String xyGameVer,
                                                   @Query("app_user_name") String gameId,
                                                   @Query("sid") String money,
                                                   @Query("openuid") String xyAppId,
                                                   @Query("product_id") String xyCpId,
                                                   @Query("money") String xyAid,
                                                   @Query("app_order_id") String platId,
                                                   @Query("etype") String success,
                                                   @Query("sign") String callBackUrl
    );


    /**
     * 创建支付订单
     * @param url
     * @param appUserName
     * @param resourceId
     * @param callbackUrl
     * @param appOrderId
     * @param packageName
     * @param deviceType
     * @param productId
     * @param openuid
     * @param payRmb
     * @param imei
     * @param appKey
     * @param callbackUrl1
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
                                             @Query("action") String appUserName,
                                             @Query("resource_id") String resourceId,
                                             @Query("app_callback_url") String callbackUrl,
                                             @Query("app_order_id") String appOrderId,
                                             @Query("package_name") String packageName,
                                             @Query("device_type") String deviceType,
                                             @Query("product_id") String productId,
                                             @Query("openuid") String openuid,
                                             @Query("pay_rmb") String payRmb,
                                             @Query("imei") String imei,
                                             @Query("app_key") String appKey,
                                             @Query("callback_url") String callbackUrl1,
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
     * @param pid
     * @param app_key
     * @param channel_id
     * @param plat_id
     * @param platformUserToken
     * @param pay_rmb
     * @param notify_url
     * @param callback_url
     * @return
     */
    @GET
    Observable<OrderInfo> createMGOrder(@Url String base_url,
                                                       @Query("action") String pid,
                                                       @Query("app_extra2") String app_key,
                                                       @Query("app_callback_url") String channel_id,
                                                       @Query("pay_rmb") String plat_id,
                                                       @Query("app_user_name") String platformUserToken,
                                                       @Query("device_type") String pay_rmb,
                                                       @Query("product_name") String notify_url,
                                                       @Query("sid") String callback_url,
                                                       @Query("app_name") String route,
                                                       @Query("app_key") String platform_game_id,
                                                       @Query("openuid") String username,
                                                       @Query("product_id") String orderId,
                                                       @Query("package_name") String passThrough,
                                                       @Query("resource_id") String signType,
                                                       @Query("imei") String sign,
                                                       @Query("app_order_id") String api_user_id,
                                                       @Query("app_extra1") String channel,
                                                       @Query("sign") String enableRole
    );

    /**
     *  支付成功后发起回调请求
     * @param uid
     * @param sign
     * @return
     */
    @GET("/mgsdk/ysdksdata/paydatalog")
    Observable<String> payCallXY(
            @Query("t") String uid,
            @Query(value = "o", encoded = true) String sign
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
