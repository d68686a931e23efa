/*
 * Groups cart goods and sums only the ones that are checked and have a quantity above zero. The
 * copy constructor makes an empty group that shares the source's name and price settings and is
 * tagged with a temperature and a promotion, ready to have goods added.
 */
package com.bradavia.jinghedd.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Cart goods of one source, or, once grouped, of one promotion; its sums count the checked goods.
 */
public class CartGoods {
    private String sourceName;
    private boolean isTP;
    /**
     * Starts true, so a group not made through the copy constructor counts as normal temperature.
     */
    private boolean normal = true;
    private String startPrice;
    private String normalTemperature;
    private String refrigeration;
    private String isCouldReplenishment;
    private String curPromotionNo;
    /**
     * Never null after construction, so the sums and checks work on an empty list; setGoodsList
     * replaces the whole list.
     */
    private List<Goods> goodsList = new ArrayList<>();
    private boolean recommend;
    private boolean end;

    public CartGoods() {
    }

    /**
     * An item of source's goods under one promotion, normal temperature or cold chain.
     */
    public CartGoods(CartGoods source, boolean normal, String curPromotionNo) {
        // The goods list, the replenishment flag and the recommend and end flags are not copied,
        // so the new group starts with an empty list.
        sourceName = source.sourceName;
        isTP = source.isTP;
        startPrice = source.startPrice;
        normalTemperature = source.normalTemperature;
        refrigeration = source.refrigeration;
        this.normal = normal;
        this.curPromotionNo = curPromotionNo;
    }

    public double getAllCheckPrice() {
        double price = 0;
        for (Goods goods : getChooseGoods()) {
            // Uses cartPrice, not price. A checked goods at 2.5 with quantity 4 plus an unchecked
            // goods with quantity 3 gives 10.
            price += goods.getCartPrice() * goods.getRealQty();
        }
        return price;
    }

    public int getAllCheckKind() {
        // Counts chosen goods, not units: two chosen goods with quantities 4 and 2 give 2.
        return getChooseGoods().size();
    }

    public double getAllCheckNum() {
        double num = 0;
        for (Goods goods : getChooseGoods()) {
            num += goods.getRealQty();
        }
        return num;
    }

    /**
     * Builds a new list on every call. A checked goods with quantity 0 is left out of every sum.
     */
    private List<Goods> getChooseGoods() {
        List<Goods> chosen = new ArrayList<>();
        for (Goods goods : goodsList) {
            if (goods.isChecked() && goods.getRealQty() > 0) {
                chosen.add(goods);
            }
        }
        return chosen;
    }

    public List<GoodsPageInfoBean> getChooseGoodsPageInfoList() {
        List<GoodsPageInfoBean> list = new ArrayList<>();
        for (Goods goods : getChooseGoods()) {
            list.add(new GoodsPageInfoBean(goods));
        }
        return list;
    }

    public boolean isChecked() {
        for (Goods goods : goodsList) {
            if (!goods.isChecked()) {
                return false;
            }
        }
        // An empty group reads as unchecked, so it shows as all checked only when it holds at
        // least one goods.
        return !goodsList.isEmpty();
    }

    public void setChecked(boolean checked) {
        // Sets every goods the same way, including those with quantity 0.
        for (Goods goods : goodsList) {
            goods.setChecked(checked);
        }
    }

    public String getSourceName() {
        return sourceName;
    }

    public boolean isTP() {
        return isTP;
    }

    public boolean isNormal() {
        return normal;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public String getNormalTemperature() {
        return normalTemperature;
    }

    public String getRefrigeration() {
        return refrigeration;
    }

    public String getIsCouldReplenishment() {
        return isCouldReplenishment;
    }

    public void setIsCouldReplenishment(String isCouldReplenishment) {
        this.isCouldReplenishment = isCouldReplenishment;
    }

    public String getCurPromotionNo() {
        return curPromotionNo;
    }

    public void setCurPromotionNo(String curPromotionNo) {
        this.curPromotionNo = curPromotionNo;
    }

    public List<Goods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }
}
