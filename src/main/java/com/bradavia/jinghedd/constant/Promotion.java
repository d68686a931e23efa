package com.bradavia.jinghedd.constant;

import com.bradavia.jinghedd.bean.BGGoods;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The promotions loaded from the server.
 */
public class Promotion {
    private static Map<String, List<BGGoods>> clsMap = new HashMap<>();

    /**
     * Class number to the promotions on that class.
     */
    public static Map<String, List<BGGoods>> getClsMap() {
        return clsMap;
    }

    public static void setClsMap(Map<String, List<BGGoods>> clsMap) {
        Promotion.clsMap = clsMap;
    }
}
