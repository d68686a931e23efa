/*
 * Screen measures in pixels: the display height, and the status and navigation bar heights read by
 * name from the platform's own "android" dimen resources.
 */
package com.bradavia.jinghedd.utils.view;

import android.content.Context;

public class WindowUtil {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    private static int getSystemDimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        // getIdentifier gives 0 when the platform has no such resource, and the height then reads
        // as 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
