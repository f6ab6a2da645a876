/*
 * Static helpers that wrap a caller-built view in an AlertDialog, show it at a given size and
 * dismiss it later. Each show method builds the dialog, shows it and then resizes it. Each one
 * also stores the dialog in the shared static field dialog, so multiDiaClose dismisses only the
 * dialog shown most recently. showRound takes the size in pixels and showMultiDia takes it in dp.
 */
package com.veltarel.commonlibrary.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

public class Show {
    static AlertDialog.Builder multiDia;
    /**
     * Overwritten by every show call, so an earlier dialog can no longer be reached or closed
     * through this class.
     */
    static AlertDialog dialog = null;
    public static void showRound(Context context, String message, View msg,
                                                 int width, int height, Boolean isDismiss) {
        multiDia = new AlertDialog.Builder(context);
        multiDia.setInverseBackgroundForced(true);
        multiDia.setView(msg);
        multiDia.create();
        dialog = multiDia.show();
        //点击空白处是否取消dialog
        if (isDismiss) {
            // A true isDismiss stops a tap outside from closing the dialog; false keeps the
            // platform default.
            dialog.setCanceledOnTouchOutside(false);
        }
        // The dialog's window attributes are changed only after show(). width and height are
        // applied as raw pixels, so layout constants such as MATCH_PARENT also work.
        WindowManager.LayoutParams dialog_params = dialog.getWindow().getAttributes();
        dialog_params.width = width;
        dialog_params.height = height;
        dialog.getWindow().setAttributes(dialog_params);
    }

    public static void showMultiDia(Context context, String message, View msg,
                                                 int width, int height, Boolean isDismiss) {
        multiDia = new AlertDialog.Builder(context);
        multiDia.setInverseBackgroundForced(true);
        multiDia.setView(msg);
        multiDia.create();
        dialog = multiDia.show();
        //点击空白处是否取消dialog
        if (isDismiss) {
            dialog.setCanceledOnTouchOutside(false);
        }
        WindowManager.LayoutParams dialog_params = dialog.getWindow().getAttributes();
        // applyDimension multiplies the dp value by the display density and the int cast
        // truncates: 300 dp at density 2.75 gives 825 px, while 301 dp gives 827.75, stored as
        // 827.
        dialog_params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width,
                context.getResources().getDisplayMetrics());
        dialog_params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height,
                context.getResources().getDisplayMetrics());
        dialog.getWindow().setAttributes(dialog_params);
    }
    public static void multiDiaClose(){
        // Any exception from dismiss is swallowed. dialog is not cleared afterwards, so repeated
        // calls target the same instance.
        try {
            if(dialog != null){
                dialog.dismiss();
            }
        }
        catch (Exception e){

        }
    }
}
