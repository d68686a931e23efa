/*
 * Copies a goods' number, quantity and cart price when it is built, so later changes to that goods
 * do not reach it.
 */
package com.bradavia.jinghedd.bean;

/**
 * A chosen goods as an order takes it.
 */
public class GoodsPageInfoBean {
    private final String itemNo;
    private final double realQty;
    private final double price;

    public GoodsPageInfoBean(Goods goods) {
        itemNo = goods.getItemNo();
        realQty = goods.getRealQty();
        price = goods.getCartPrice();
    }

    public String getItemNo() {
        return itemNo;
    }
}
