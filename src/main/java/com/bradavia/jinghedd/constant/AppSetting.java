package com.bradavia.jinghedd.constant;

/**
 * App-wide state shared between screens.
 */
public class AppSetting {
    /**
     * "1" while a WeChat payment started by the recharge screen is under way.
     */
    public static String PAY_STATE = "0";
}
