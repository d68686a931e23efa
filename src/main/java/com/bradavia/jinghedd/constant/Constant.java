/*
 * Reads assets/settings.json once, on first use, and keeps the parsed result for the life of the
 * process. It also holds the cart that screens share: a goods map in insertion order and the list
 * of settlement groups. The settings getters need App.instance, so they work only after the
 * Application's onCreate has run.
 */
package com.bradavia.jinghedd.constant;

import com.bradavia.jinghedd.App;
import com.bradavia.jinghedd.utils.system.Tools;

import com.bradavia.jinghedd.bean.CartPopBean;
import com.bradavia.jinghedd.bean.Goods;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The settings the app ships in assets/settings.json: the server's base address, the signed-in
 * admin and the common settings.
 */
public class Constant {
    private static Settings settings;
    /**
     * A LinkedHashMap keeps goods in the order they were first put in. The same map is always
     * returned, so a change made in one place is seen everywhere.
     */
    private static final Map<String, Goods> cartGoodsesMap = new LinkedHashMap<>();
    /**
     * setCartPopBeans replaces the whole list, and a list obtained earlier keeps the old groups.
     */
    public static List<CartPopBean> cartPopBeans = new ArrayList<>();

    public static void setCartPopBeans(List<CartPopBean> cartPopBeans) {
        Constant.cartPopBeans = cartPopBeans;
    }

    public static Map<String, Goods> getCartGoodsesMap() {
        return cartGoodsesMap;
    }

    private static Settings settings() {
        // A failed read leaves settings null, so the next call tries again and throws again if the
        // file still cannot be read.
        if (settings == null) {
            // try-with-resources closes the reader whether parsing succeeds or fails.
            try (InputStreamReader reader = new InputStreamReader(App.instance.getAssets().open("settings.json"), "UTF-8")) {
                settings = Tools.getGson().fromJson(reader, Settings.class);
            } catch (Exception e) {
                throw new IllegalStateException("assets/settings.json cannot be read", e);
            }
        }
        return settings;
    }

    public static String getBaseUrl() {
        return settings().baseUrl;
    }

    public static Admin getAdmin() {
        return settings().admin;
    }

    public static CommonSetting getCommonSetting() {
        return settings().commonSetting;
    }

    /**
     * Gson matches these fields to JSON keys by name, and a missing key leaves its field null.
     */
    private static class Settings {
        private String baseUrl;
        private Admin admin;
        private CommonSetting commonSetting;
    }

    public static class Admin {
        private String branchNo;
        private String dbBranchNo;
        private String username;
        private double czAmt;

        public String getBranchNo() {
            return branchNo;
        }

        public String getDbBranchNo() {
            return dbBranchNo;
        }

        public String getUsername() {
            return username;
        }

        public double getCzAmt() {
            return czAmt;
        }
    }

    public static class CommonSetting {
        private String rechargeName;
        private String wxPayWay;
        private String wxAppId;
        private String wxMiniOrginId;
        private String wxMiniPayUrl;

        public String getRechargeName() {
            return rechargeName;
        }

        /**
         * Changes only the copy loaded in memory, not the file in assets.
         */
        public void setRechargeName(String rechargeName) {
            this.rechargeName = rechargeName;
        }

        public String getWxPayWay() {
            return wxPayWay;
        }

        public void setWxPayWay(String wxPayWay) {
            this.wxPayWay = wxPayWay;
        }

        public String getWxAppId() {
            return wxAppId;
        }

        public String getWxMiniOrginId() {
            return wxMiniOrginId;
        }

        public String getWxMiniPayUrl() {
            return wxMiniPayUrl;
        }
    }
}
