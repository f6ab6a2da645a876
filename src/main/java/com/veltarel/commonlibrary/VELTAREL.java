/*
 * Finds the SDK implementation at run time by loading a plugin class by name through reflection
 * and keeping it in a public static field. It also handles a download message by launching an
 * installed app or loading a URL in the given web view.
 */
package com.veltarel.commonlibrary;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;
import com.veltarel.commonlibrary.Util.AppInfoUtil;

public class VELTAREL {

    public static VELTARELInterface veltarelInterface;

    /**
     * Every call reloads the plugin and replaces the stored instance. If that fails the load is
     * tried once more, and null comes back when the class is missing or cannot be created.
     */
    public static VELTARELInterface getInstance(){
        getChannelInstance();
        if(veltarelInterface == null){
            getChannelInstance();
        }
        return veltarelInterface;
    }

    private static void getChannelInstance(){
        try {
            // Reflection failures are caught and ignored, so a failed load leaves the field as it
            // was.
            Class<?> clz = Class.forName("com.veltarel.xyplugin.XYFunction");
            veltarelInterface = (VELTARELInterface) clz.newInstance();
        } catch (ClassNotFoundException e) {

        } catch (InstantiationException e) {

        } catch (IllegalAccessException e){

        }
    }


    /**
     * Expects data as "package,url". With exactly two parts, an installed package is launched and
     * otherwise the URL is loaded: "a.b,u" starts a.b if present. Input with no comma or with
     * extra commas does nothing.
     */
    public static void doDownMsg(WebView mWebView, Context context, String data) {
        String[] strings = data.split(",");
        if(strings.length==2){
            if(AppInfoUtil.hasPackage(context,strings[0])){
                AppInfoUtil.doStartApplicationWithPackageName(context,strings[0]);
            }
            else{
                mWebView.loadUrl(strings[1]);
            }
        }
    }
}
