package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for the analytics service's page statistics (no registry serves that SDK). It only
 * notes the page being visited; the app reads nothing back.
 */
public class StatService {
    private static String currentPage;

    public static void onPageStart(Context context, String pageName) {
        currentPage = pageName;
    }

    public static void onPageEnd(Context context, String pageName) {
        if (pageName.equals(currentPage)) {
            currentPage = null;
        }
    }
}
