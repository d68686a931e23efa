package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for the analytics service's page statistics (no registry serves that SDK). It sends
 * nothing; the app reads nothing back.
 */
public class StatService {
    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
