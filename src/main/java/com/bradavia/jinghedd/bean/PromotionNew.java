/*
 * Being Serializable, it can be put into an Intent or a Bundle; discount reads 0 when the reply
 * leaves it out.
 */
package com.bradavia.jinghedd.bean;

import java.io.Serializable;

/**
 * A goods promotion; a discount above 0 (e.g. 0.9) sets the price of the goods in it.
 */
public class PromotionNew implements Serializable {
    private String promotionNo;
    private String promotionName;
    private double discount;

    public String getPromotionNo() {
        return promotionNo;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public double getDiscount() {
        return discount;
    }
}
