/*
 * Carries one settled group's figures, mostly as strings, for the screens that read
 * Constant.cartPopBeans. Each setter only stores its value; nothing in this class checks or
 * computes anything.
 */
package com.bradavia.jinghedd.bean;

/**
 * One group of the cart as it is settled: orderType 0 normal temperature, 1 cold chain, 2 not
 * delivered together.
 */
public class CartPopBean {
    /**
     * Kept as a single string; this class never splits the numbers in it or counts them.
     */
    private String itemNos;
    private String couldReplenishment;
    private String items;
    /**
     * A price kept as text, so a caller comparing it with startPrice has to parse both.
     */
    private String orderPrice;
    private String goodsTypeCount;
    private String goodsCount;
    private String sourceName;
    /**
     * Defaults to 0 when it is never set, so an unset bean reads as the normal temperature group.
     */
    private int orderType;
    private String startPrice;

    public String getItemNos() {
        return itemNos;
    }

    public void setItemNos(String itemNos) {
        this.itemNos = itemNos;
    }

    public String getCouldReplenishment() {
        return couldReplenishment;
    }

    public void setCouldReplenishment(String couldReplenishment) {
        this.couldReplenishment = couldReplenishment;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setGoodsTypeCount(String goodsTypeCount) {
        this.goodsTypeCount = goodsTypeCount;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }
}
