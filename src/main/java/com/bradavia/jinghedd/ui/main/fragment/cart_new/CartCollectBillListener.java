/*
 * Called by the cart list when a promotion's collect-bills text is tapped, with the child position
 * and that promotion.
 */
package com.bradavia.jinghedd.ui.main.fragment.cart_new;

import com.bradavia.jinghedd.bean.PromotionNew;

public interface CartCollectBillListener {
    void setCartCollectBillInterface(int position, String curPromotionNo, PromotionNew curPromotionNew);
}
