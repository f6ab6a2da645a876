/*
 * Keeps the SDK's small pieces of persisted state (flags, login and account strings, identifiers,
 * an int plugin version) in Android SharedPreferences, through static getter and setter pairs that
 * share no fields. Almost every key lives in the "com.xylogin.token" store; the beta-plugin flag
 * has its own "settings" store and the float-window-showing flag has
 * "com.xylogin.floatwindow.showing". String and int keys go through private helpers, while boolean
 * keys open the store inline. Reads fall back to a fixed default and writes do nothing when the
 * context is null or the platform throws. A few getters (device id, MAC address, appkey) fall back
 * to values read from the device or manifest when nothing has been stored.
 */
package com.veltarel.commonlibrary.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Has no instance state, so calls can come in any order; each one looks the store up by name and
 * writes with commit(), so a value is on disk before the setter returns.
 */
public class PreferenceUtils {
    /*
     * 获取是否使用BetaSDK的状态
    */
    public static boolean isUseBetaPlugin(Context context) {

        // The catch also covers ClassCastException, thrown when "useBetaPlugin" holds a
        // non-boolean value, and turns it into the false default.
        try {

            if (context != null) {
                // The beta flag is the only key in the "settings" store, so clearing
                // "com.xylogin.token" does not reset it.
                SharedPreferences sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
                return sp.getBoolean("useBetaPlugin", false);
            }

        } catch (Exception e) {

        }

        // Reached for a null context or after a swallowed exception, so callers cannot tell "never
        // set" from "read failed".
        return false;
    }

    /*
     * 保存或更新是否使用BetaSDK的状态
    */
    public static void setUseBetaPlugin(Context context, boolean status) {
        try {

            if (context != null) {
                SharedPreferences sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("useBetaPlugin", status);
                // commit() writes synchronously, so this call blocks on disk I/O for the calling
                // thread.
                editor.commit();
            }

        } catch (Exception e) {
        }
    }

    /*
   * 禁止显示浮动窗的开关不再提示
  */
    public static void setForbidFloatWinTipShow(Context context, boolean status) {
        try {

            if (context != null) {
                // Unlike the beta flag, this tip flag is in the token store, next to the login
                // data.
                SharedPreferences sp = context.getSharedPreferences("com.xylogin.token", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("forbidfloatwintipshow", status);
                editor.commit();
            }

        } catch (Exception e) {
        }
    }

    /**
     * 是否不再提示设置浮动窗的开关
     */
    public static boolean isForbidFloatWinTipShow(Context context) {

        try {

            if (context != null) {
                SharedPreferences sp = context.getSharedPreferences("com.xylogin.token",
                        Context.MODE_PRIVATE);
                // Defaults to false, so the tip counts as allowed until
                // setForbidFloatWinTipShow(context, true) has run.
                return sp.getBoolean("forbidfloatwintipshow", false);
            }

        } catch (Exception e) {

        }

        return false;
    }

    /**
     * 获取是否为激活状态
     */
    public static boolean isActivation(Context context) {

        try {

            if (context != null) {
                SharedPreferences sp = context.getSharedPreferences("com.xylogin.token",
                        Context.MODE_PRIVATE);
                // "activation" and "sdk_activation" are separate keys, and setting one leaves the
                // other untouched.
                return sp.getBoolean("activation", false);
            }

        } catch (Exception e) {

        }

        return false;
    }

    /*
 * 设置激活状态
 */
    public static void setActivation(Context context, boolean status) {
        try {

            if (context != null) {
                SharedPreferences sp = context.getSharedPreferences("com.xylogin.token", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("activation", status);
                editor.commit();
            }

        } catch (Exception e) {
        }
    }

    /**
     * 获取SDK是否为激活状态
     */
    public static boolean isSDKActivation(Context context) {

        try {

            if (context != null) {
                SharedPreferences sp = context.getSharedPreferences("com.xylogin.token",
                        Context.MODE_PRIVATE);
                // Defaults to false on a fresh install, a null context or a type clash on the key.
                return sp.getBoolean("sdk_activation", false);
            }

        } catch (Exception e) {

        }

        return false;
    }

    /*
 * 设置SDK激活状态
 */
    public static void setSDKActivation(Context context, boolean status) {
        try {

            if (context != null) {
                SharedPreferences sp = context.getSharedPreferences("com.xylogin.token", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("sdk_activation", status);
                editor.commit();
            }

        } catch (Exception e) {
        }
    }

    /**
     * 获取token
     */
    public static String getToken(Context context) {

        // Gives "" when no token is stored, when the context is null or when reading fails.
        return getStrngSharPrefence(context, "token", "");
    }

    /**
     * 设置token
     */
    public static void setToken(Context context, String token) {

        setStringSharePrefence(context, "token", token);
    }

    public static String getUserName(Context context){

        return getStrngSharPrefence(context, "userName", "");
    }

    public static void setUserName(Context context, String userName){

        setStringSharePrefence(context, "userName", userName);
    }

    public static void setUserSex(Context context, String userSex){

        setStringSharePrefence(context, "userSex", userSex);
    }

    public static String getUserSex(Context context){
        return getStrngSharPrefence(context, "userSex", "");
    }

    public static void setUserLoginTime(Context context, String loginTime){

        setStringSharePrefence(context, "userLoginTime", loginTime);
    }

    public static String getUserLoginTime(Context context){
        return getStrngSharPrefence(context, "userLoginTime", "");
    }

    public static void setUserImgUrl(Context context, String imgUrl){

        setStringSharePrefence(context, "userImgUrl", imgUrl);
    }

    public static String getUserImgUrl(Context context){
        return getStrngSharPrefence(context, "userImgUrl", "");
    }

    /**
     * 获取uid
     */
    public static String getUid(Context context) {

        return getStrngSharPrefence(context, "uid", "");
    }

    /**
     * 设置uid
     */
    public static void setUid(Context context, String uid) {

        setStringSharePrefence(context, "uid", uid);
    }

    /**
     * 获取昵称
     */
    public static String getNick(Context context) {

        return getStrngSharPrefence(context, "nick", "");
    }

    /**
     * 设置昵称
     */
    public static void setNick(Context context, String nick) {

        setStringSharePrefence(context, "nick", nick);
    }

    /**
     * 获取设备标识：依次取已保存的imei、设备ID、mac地址
     */
    public static String getIMEI(Context context) {
        // Tries three sources in order: the saved "imei" key, then EquipmentUtils.getPhoneID, then
        // getMacAddr, which has its own fallback. For example, with nothing saved and getPhoneID
        // giving an empty result, the value comes from getMacAddr.
        try {
            // Returns before any lookup, so no device read happens without a context.
            if (context == null)
                return "";
            String imei = getStrngSharPrefence(context, "imei", "");
            if (StringUtils.isEmpty(imei)) {
                // The device value is not written back under "imei", so the fallback runs again on
                // each call until setIMEI stores something.
                imei = EquipmentUtils.getPhoneID(context);
            }
            if (StringUtils.isEmpty(imei)) {
                imei = getMacAddr(context);
            }
            return imei;
        } catch (Exception ex) {
            // Any exception from the fallbacks gives "", not a partial value.
            return "";
        }
    }

    /**
     * 保存数据到SharePrefence
     */
    public static void setUserList(Context context, String userlist) {

        // The list is kept as one opaque string, and its format is up to the callers.
        setStringSharePrefence(context, "userlist", userlist);
    }

    /**
     * 获取存在SharePrefence的数据
     */
    public static String getUserList(Context context) {
        String userlist = getStrngSharPrefence(context, "userlist", "");
        return userlist;
    }

    /**
     * 获取上次登录的密码
     */
    public static String getLastAccountPwd(Context context) {

        // Stored and returned as the exact string the caller passed in, with "" when there is
        // none.
        return getStrngSharPrefence(context, "lastAccountPwd", "");
    }
    public static void setLastAccountPwd(Context context, String pwd) {

        setStringSharePrefence(context, "lastAccountPwd", pwd);
    }
    public static String getLastAccountLogin(Context context) {

        return getStrngSharPrefence(context, "lastAccountLogin", "");
    }
    public static void setLastAccountLogin(Context context, String account) {

        setStringSharePrefence(context, "lastAccountLogin", account);
    }

    public static String getLastGuestPwd(Context context) {

        return getStrngSharPrefence(context, "lastGuestPwd", "");
    }
    public static void setLastGuestPwd(Context context, String pwd) {

        setStringSharePrefence(context, "lastGuestPwd", pwd);
    }
    public static String getLastGuestLogin(Context context) {

        return getStrngSharPrefence(context, "lastGuestLogin", "");
    }
    public static void setLastGuestLogin(Context context, String account) {

        setStringSharePrefence(context, "lastGuestLogin", account);
    }
    
    //获取上次游客登录是否已经绑定userlogin
    public static String getLastGuestIsBind(Context context) {
        // Kept as a string, not a boolean, so callers must agree on the values they compare
        // against.
        return getStrngSharPrefence(context, "lastGuestBind", "");
    }
    
    //设置游客登录是否已绑定userlogin
    public static void setLastGuestIsBind(Context context, String isBind) {
        setStringSharePrefence(context, "lastGuestBind", isBind);
    }

    public static void setLastUserLogin(Context context, String lastUserlogin) {

        setStringSharePrefence(context, "lastUserlogin", lastUserlogin);
    }

    public static String getLastUserLogin(Context context) {
        String lastUserlogin = getStrngSharPrefence(context, "lastUserlogin", "");
        return lastUserlogin;
    }

    public static void setLastPhoneLogin(Context context, String lastPhoneLogin) {

        setStringSharePrefence(context, "lastPhoneLogin", lastPhoneLogin);
    }

    public static String getLastPhoneLogin(Context context) {
        String lastPhoneLogin = getStrngSharPrefence(context, "lastPhoneLogin", "");
        return lastPhoneLogin;
    }

    /**
     * 保存手机号注册成功的数据到SharePrefence
     */

    public static void setPhoneUserList(Context context, String phoneuserlist) {

        // A separate key from "userlist", so phone-registered accounts and the other list do not
        // overwrite each other.
        setStringSharePrefence(context, "phoneuserlist", phoneuserlist);
    }

    /**
     * 获取手机号注册成功的数据
     */
    public static String getPhoneUserList(Context context) {
        String phoneuserlist = getStrngSharPrefence(context, "phoneuserlist", "");
        return phoneuserlist;
    }

    /**
     * 设置imei
     */
    public static void setIMEI(Context context, String imei) {
        setStringSharePrefence(context, "imei", imei);
    }

    /**
     * 获取macaddr，未保存时读取本机mac地址
     */
    public static String getMacAddr(Context context) {
        String macaddr = getStrngSharPrefence(context, "macaddr", "");
        // Only an exact "" triggers the device lookup. The device MAC is not saved, so each call
        // reads it again until setMacAddr runs.
        if ("".equals(macaddr)) {
            macaddr = EquipmentUtils.getLocalMacAddress(context);
        }
        return macaddr;
    }

    /**
     * 设置macaddr
     */
    public static void setMacAddr(Context context, String macaddr) {
        setStringSharePrefence(context, "macaddr", macaddr);
    }

    /**
     * 获取是否显示touth界面
     */
    public static boolean getLoding(Context context) {

        try {

            if (context != null) {
                SharedPreferences sp = context.getSharedPreferences("com.xylogin.token",
                        Context.MODE_PRIVATE);
                // Unlike the other flags, this defaults to true, so the screen counts as shown
                // until false has been stored.
                return sp.getBoolean("loding", true);
            }

        } catch (Exception e) {

        }

        // Failure and null context also give true, matching the stored default.
        return true;
    }

    /**
     * 设置是否显示touth界面
     */
    public static void setLoding(Context context, Boolean loding) {
        try {

            if (context != null) {
                SharedPreferences sp = context.getSharedPreferences("com.xylogin.token", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // The parameter is a boxed Boolean, so a null argument fails on unboxing. The
                // catch swallows that, and the old value stays.
                editor.putBoolean("loding", loding);
                editor.commit();
            }

        } catch (Exception e) {
        }
    }

    /**
     * 获取是否第一次游客登录界面
     */
    public static boolean getGuestLoding(Context context) {

        try {

            if (context != null) {
                SharedPreferences sp = context.getSharedPreferences("com.xylogin.token",
                        Context.MODE_PRIVATE);
                // Defaults to false, the reverse of getLoding.
                return sp.getBoolean("guestLoding", false);
            }

        } catch (Exception e) {

        }

        return false;
    }

    /**
     * 设置是否第一次游客登录界面
     */
    public static void setGuestLoding(Context context, Boolean loding) {
        try {

            if (context != null) {
                SharedPreferences sp = context.getSharedPreferences("com.xylogin.token", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // A null Boolean here is dropped the same way as in setLoding.
                editor.putBoolean("guestLoding", loding);
                editor.commit();
            }

        } catch (Exception e) {
        }
    }
    /**
     * 获取appkey
     */
    public static String getAppkey(Context context) {

        // With a null context the manifest lookup is still tried, and null is passed on to
        // MetaUtils.getAPPKEY.
        if (context == null) return MetaUtils.getAPPKEY(context);

        context.getSharedPreferences("com.xylogin.token", Context.MODE_PRIVATE);

        // Reads through the string helper, which opens the same token store.
        String appkey = getStrngSharPrefence(context, "appkey", "");
        if ("".equals(appkey)) {
            //如果没有存储过appkey则直接通过AndroidManifest.xml文件读取
            appkey = MetaUtils.getAPPKEY(context);
        }

        // A manifest value found through the fallback is not saved, so the manifest is read again
        // on later calls until setAppkey stores a key.
        return appkey;

    }

    /**
     * 设置appkey
     */
    public static void setAppkey(Context context, String appkey) {

        try {

            if (context != null) {
                SharedPreferences sp = context.getSharedPreferences("com.xylogin.token", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // Writes the same store and key that getAppkey reads through the helper.
                editor.putString("appkey", appkey);
                editor.commit();
            }

        } catch (Exception e) {
        }
    }

    /**
     * 设置一个字符串到SharePrefence
     */
    private static void setStringSharePrefence(Context context, String key, String value) {
        try {

            if (context != null) {
                // Every string key that goes through this helper ends up in the token store, so
                // keys must be unique across all the string setters.
                SharedPreferences sp = context.getSharedPreferences("com.xylogin.token", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(key, value);
                // A null value is handed to putString as is, and this helper does not check it.
                editor.commit();
            }

        } catch (Exception e) {
        }
    }

    /**
     * 从SharePrefence中获取一个字符串
     */
    private static String getStrngSharPrefence(Context context, String key, String defValue) {
        try {

            if (context != null) {
                SharedPreferences sp = context.getSharedPreferences("com.xylogin.token", Context.MODE_PRIVATE);
                // If the key holds another type, the ClassCastException is caught and defValue is
                // returned.
                return sp.getString(key, defValue);
            }

        } catch (Exception e) {
        }

        // The caller's default also covers a null context and any thrown failure.
        return defValue;
    }

    private static void setIntSharePrefence(Context context, String key, int value) {
        try {
            if (context != null) {
                // Int values share the token store with the strings and flags, so an int key must
                // not reuse a string or boolean key name.
                SharedPreferences sp = context.getSharedPreferences("com.xylogin.token", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt(key, value);
                editor.commit();
            }

        } catch (Exception e) {
        }
    }

    private static int getIntSharPrefence(Context context, String key, int defValue) {
        try {
            if (context != null) {
                SharedPreferences sp = context.getSharedPreferences("com.xylogin.token", Context.MODE_PRIVATE);
                // A type clash on the key also falls through to defValue.
                return sp.getInt(key, defValue);
            }
        } catch (Exception e) {
        }

        return defValue;
    }

    /**
     * 保存resource_id
     * @param context
     * @param resource_id
     */
    public static void setResourceId(Context context, String resource_id) {
        try {

            if (context != null) {
                SharedPreferences sp = context.getSharedPreferences("com.xylogin.token", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("resource_id", resource_id);
                editor.commit();
            }

        } catch (Exception e) {
        }
    }

    /**
     * 获取resourceid
     * @param context
     * @return
     */
    public static String getResourceId(Context context) {

        try {
            // "-1" marks "not set", which differs from the "" default of the string helper, so
            // callers must check for "-1".
            return context == null ? "-1" : context.getSharedPreferences(
                    "com.xylogin.token", Context.MODE_PRIVATE).getString(
                    "resource_id", "-1");
        } catch (Exception ex) {
            return "-1";
        }
    }

    /**
     * 获取ads
     *
     * @param context
     * @return
     */
    public static String getAds(Context context) {
        try {
            // Reads from MetaUtils.getSource, not from the stored "x_ad" key, so setAd has no
            // effect on this result.
            return context == null ? "" : MetaUtils.getSource(context);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 保存 x_ad
     * @param context
     * @param x_ad
     */
    public static void setAd(Context context, String x_ad) {
        try {

            if (context != null) {
                SharedPreferences sp = context.getSharedPreferences("com.xylogin.token", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("x_ad", x_ad);
                editor.commit();
            }

        } catch (Exception e) {
        }
    }

    /**
     * 获取ad
     * @param context
     * @return
     */
    public static String getAd(Context context) {
        try {
            // Uses the same "-1" convention as getResourceId, for a missing key, a null context or
            // a read failure.
            return context == null ? "-1" : context.getSharedPreferences(
                    "com.xylogin.token", Context.MODE_PRIVATE).getString(
                    "x_ad", "-1");
        } catch (Exception ex) {
            return "-1";
        }
    }

    public static void setFloatWindowShowing(Context context, boolean isShowing){
        try {

            if (context != null) {
                // This flag has a store of its own, so clearing the token store leaves it
                // unchanged.
                SharedPreferences sp = context.getSharedPreferences("com.xylogin.floatwindow.showing", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("floatwindow_showing", isShowing);
                editor.commit();
            }

        } catch (Exception e) {
        }
    }

    public static boolean isFloatWindowShowing(Context context){
        try {

            if (context != null) {
                SharedPreferences sp = context.getSharedPreferences("com.xylogin.floatwindow.showing", Context.MODE_PRIVATE);
                // Defaults to false, so the window counts as hidden until a write sets it to true.
                return sp.getBoolean("floatwindow_showing",false);
            }

        } catch (Exception e) {
        }

        return false;
    }

    public static int getPluginVerionCode(Context context) {
        // Gives 14 until setPluginVersionCode has stored a value, and also on a null context or
        // read failure.
        return getIntSharPrefence(context, "pluginVersionCode", 14);
    }
    public static void setPluginVersionCode(Context context,int versionCode) {
        setIntSharePrefence(context, "pluginVersionCode", versionCode);
    }
}
