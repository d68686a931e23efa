/*
 * Two lookup tables, filled together from one server reply and read by class number and by
 * promotion number.
 */
package com.bradavia.jinghedd.constant;

import com.bradavia.jinghedd.base.BaseBean;
import com.bradavia.jinghedd.bean.BGGoods;
import com.bradavia.jinghedd.bean.PromotionNew;
import com.bradavia.jinghedd.utils.system.Tools;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The promotions loaded from the server: class number to the class's promotions, and promotion
 * number to the goods promotion.
 */
public class Promotion {
    /**
     * Starts empty, so lookups made before the first load find nothing.
     */
    private static Map<String, List<BGGoods>> clsMap = new HashMap<>();
    private static Map<String, PromotionNew> promotionMap = new HashMap<>();

    public static Map<String, List<BGGoods>> getClsMap() {
        return clsMap;
    }

    public static Map<String, PromotionNew> getPromotionMap() {
        return promotionMap;
    }

    /**
     * Swaps in newly parsed maps, so maps taken earlier from the getters keep the old promotions.
     * A key missing from data leaves that map null.
     */
    public static void setPromotions(BaseBean baseBean) {
        JsonObject data = baseBean.getData(JsonObject.class);
        clsMap = Tools.getGson().fromJson(data.get("clsMap"), new TypeToken<Map<String, List<BGGoods>>>() {
        }.getType());
        promotionMap = Tools.getGson().fromJson(data.get("promotionMap"), new TypeToken<Map<String, PromotionNew>>() {
        }.getType());
    }
}
