/*
 * Builds each endpoint by appending a fixed path to the base address, which is read from the
 * settings on every call.
 */
package com.bradavia.jinghedd.request;

import com.bradavia.jinghedd.constant.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's addresses, under the base address that the settings file names.
 */
public class RequestsURL {

    private static String url(String path) {
        // Plain concatenation with no separator, so the base must end with "/": a base of "B/"
        // with "cart/list" gives "B/cart/list".
        return Constant.getBaseUrl() + path;
    }

    /**
     * A new map for each request, holding who asks.
     */
    public static Map<String, String> getBaseMap() {
        // A new map every time, so a caller can add parameters without affecting other requests.
        Map<String, String> map = new HashMap<>();
        // Read from the admin settings on each call; OpickLoader sends a missing value as empty.
        map.put("username", Constant.getAdmin().getUsername());
        map.put("branch_no", Constant.getAdmin().getBranchNo());
        return map;
    }

    public static String getRechargeSetting() {
        return url("recharge/setting");
    }

    public static String getRechargePayParameters() {
        return url("recharge/payParameters");
    }

    public static String getGoodsCls() {
        return url("goods/classes");
    }

    public static String getGoodsList() {
        return url("goods/list");
    }

    public static String getAddCart() {
        return url("cart/add");
    }

    public static String getChangeCartQty() {
        return url("cart/changeQty");
    }

    public static String getAllPromotion() {
        return url("promotion/all");
    }

    public static String getCartList() {
        return url("cart/list");
    }

    public static String getCartRecommend() {
        return url("cart/recommend");
    }

    public static String getDeleteCartGoods() {
        return url("cart/delete");
    }

    public static String getIsCouldReplenishment() {
        return url("cart/replenishment");
    }

    public static String getEmptyCart() {
        return url("cart/empty");
    }
}
