/*
 * Filled by Gson after the field initializers have run, so fields missing from the reply keep
 * currentPromotionNo at "noPromotion" and checked at true.
 */
package com.bradavia.jinghedd.bean;

import java.util.List;

/**
 * A goods item; realQty is how many the cart holds, at cartPrice under its current promotion.
 */
public class Goods {
    private String itemNo;
    private String itemName;
    /**
     * The price the server sends; the cart totals use cartPrice instead.
     */
    private double price;
    private double realQty;
    private String stockType;
    private List<String> promotionNos;
    private String currentPromotionNo = "noPromotion";
    /**
     * Stays 0 until a caller sets it, so the totals count such a goods as costing nothing.
     */
    private double cartPrice;
    private boolean checked = true;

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

    public void setRealQty(double realQty) {
        this.realQty = realQty;
    }

    public boolean isNormal() {
        // Any stockType other than "1", including null, counts as normal temperature.
        return !"1".equals(stockType);
    }

    public List<String> getPromotionNos() {
        return promotionNos;
    }

    public String getCurrentPromotionNo() {
        return currentPromotionNo;
    }

    public void setCurrentPromotionNo(String currentPromotionNo) {
        // Stores only the number. cartPrice does not change with it, so a caller has to set both.
        this.currentPromotionNo = currentPromotionNo;
    }

    public double getCartPrice() {
        return cartPrice;
    }

    public void setCartPrice(double cartPrice) {
        this.cartPrice = cartPrice;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
