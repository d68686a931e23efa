package com.bradavia.jinghedd.ui.main.fragment.cart_new;

import com.bradavia.jinghedd.bean.PromotionNew;

/**
 * 合单结算: collecting more goods for a cart item's promotion.
 */
public interface CartCollectBillListener {
    void setCartCollectBillInterface(int position, String curPromotionNo, PromotionNew curPromotionNew);
}
