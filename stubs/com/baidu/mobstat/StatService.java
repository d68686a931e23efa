package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's page statistics (no registry serves it); it sends nothing.
 */
public class StatService {
    /**
     * Empty, unlike the real SDK, which starts timing the page here.
     */
    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
