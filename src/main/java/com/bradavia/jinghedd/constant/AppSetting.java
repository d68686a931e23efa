/*
 * Static values that any screen can read or change; they last only as long as the process does.
 */
package com.bradavia.jinghedd.constant;

/**
 * App-wide state shared between screens.
 */
public class AppSetting {
    // "1" while a WeChat recharge is under way
    public static String PAY_STATE = "0";
    // set by a long touch on a cart goods, so the click that ends it is not taken as a tap
    public static boolean CART_IS_LONG_CLICK = false;
    /**
     * The same two buffers come back on every call, so callers append to them in place. Their
     * entries pair up by position, so the two must always change together.
     */
    private static final StringBuffer changeGoodsItemNo = new StringBuffer();
    private static final StringBuffer changeGoodsRealQty = new StringBuffer();

    /**
     * Changed cart quantities ("A1,A2," with "3,1,"), sent with the cart's next load.
     */
    public static StringBuffer getChangeGoodsItemNo() {
        return changeGoodsItemNo;
    }

    public static StringBuffer getChangeGoodsRealQty() {
        return changeGoodsRealQty;
    }
}
