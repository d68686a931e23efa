package com.bradavia.jinghedd.bean;

/**
 * A goods item; realQty is how many of it the cart holds.
 */
public class Goods {
    private String itemNo;
    private String itemName;
    private double price;
    private double realQty;

    public String getItemNo() {
        return itemNo;
    }

    public String getItemName() {
        return itemName;
    }

    public double getPrice() {
        return price;
    }

    public double getRealQty() {
        return realQty;
    }
}
