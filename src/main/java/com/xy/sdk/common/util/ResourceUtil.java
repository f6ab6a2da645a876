package com.xy.sdk.common.util;

import android.content.Context;

public class ResourceUtil {

    /**
     * The id of the app's resource of this type and name, or 0 when there is none.
     */
    public static int getId(Context context, String type, String name) {
        // getIdentifier looks up by name, which is slower than an R constant. A 0 result must be
        // checked before use.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
