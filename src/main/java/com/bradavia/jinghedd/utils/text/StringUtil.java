/*
 * String helpers for prices and text. Null and "" both count as empty, and numbers print with at
 * most two decimals. Cart prices come from the goods' current promotion, looked up in Promotion's
 * map.
 */
package com.bradavia.jinghedd.utils.text;

import com.bradavia.jinghedd.bean.Goods;
import com.bradavia.jinghedd.bean.PromotionNew;
import com.bradavia.jinghedd.constant.Promotion;

import java.math.BigDecimal;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 50.0 gives "50", 12.5 gives "12.5"; kept to two decimals.
     */
    public static String getIntOrDoubleString(double value) {
        // 100.0 becomes 100.00 and strips to 1E+2, which toPlainString prints as "100".
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static String getNotNullDefaultText(String str, String defaultText) {
        return isEmpty(str) ? defaultText : str;
    }

    /**
     * The goods' price in the cart: its price times the discount of its current promotion, where
     * that promotion gives one.
     */
    public static void setCartPrice(Goods goods) {
        PromotionNew promotion = Promotion.getPromotionMap().get(goods.getCurrentPromotionNo());
        // No promotion for the current number, or a discount of 0 or less, means a factor of 1.
        // Price 20 with discount 0.85 gives 17.00, stored as 17.0.
        double discount = promotion == null || promotion.getDiscount() <= 0 ? 1 : promotion.getDiscount();
        goods.setCartPrice(BigDecimal.valueOf(goods.getPrice()).multiply(BigDecimal.valueOf(discount)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }
}
