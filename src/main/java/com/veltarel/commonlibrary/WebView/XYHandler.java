/*
 * Singleton Handler that forwards every message it receives to one replaceable listener, on the
 * thread whose Looper was current when getInstance was first called.
 */
package com.veltarel.commonlibrary.WebView;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/***
 * WebView与手机端数据传递
 *
 */
@SuppressLint("HandlerLeak")
public class XYHandler extends Handler {
    private HandleMsgListener listener;

    private XYHandler() {
    }

    private static class Holder {
        private static final XYHandler HANDLER = new XYHandler();
    }

    public static XYHandler getInstance() {
        return Holder.HANDLER;
    }

    @Override
    public void handleMessage(Message msg) {
        // No null check here, so a listener must be set before the first message arrives.
        listener.handleMsg(msg);
    }

    public void setHandleMsgListener(HandleMsgListener listener) {
        this.listener = listener;
    }

    public interface HandleMsgListener {
        void handleMsg(Message msg);
    }
}
