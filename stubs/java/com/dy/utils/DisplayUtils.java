// Stand-in for the com.dy utils library (not available from any registry), written from the app's calls.
package com.dy.utils;

import android.content.Context;

public class DisplayUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
