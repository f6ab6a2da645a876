/*
 * Receives a code with data on success, or a code and a message on failure.
 */
package com.xy.sdk.common.callback;

import android.os.Bundle;

public interface XYCallback {
    void onSuccess(int code, Bundle data);

    void onFail(int code, String msg);
}
