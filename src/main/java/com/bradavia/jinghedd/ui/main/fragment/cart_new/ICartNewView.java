/*
 * Receives the cart presenter's results: each source's goods, their grouped form, recommendation
 * pages, delete confirmation, two separate loading indicators and the replenishment flags.
 */
package com.bradavia.jinghedd.ui.main.fragment.cart_new;

import com.bradavia.jinghedd.bean.CartGoods;
import com.bradavia.jinghedd.bean.Goods;

import java.util.List;

/**
 * 购物车
 */
public interface ICartNewView {
    //购物车商品，每个来源一项
    void setAllCartGoods(List<CartGoods> cartGoods);

    //分组后的购物车商品
    void setCartGoodsList(List<List<CartGoods>> cartGoodsList);

    //推荐商品
    void setRecommendGoods(List<Goods> recommendGoodsList, int allGoodsNum);

    /**
     * Called only after the server confirms a delete.
     */
    void deleteSuccess();

    void showLoading();

    void hideLoading();

    void showNewLoading();

    void hideNewLoading();

    //冷链、常温是否可以补货
    void setCouldReplenishment(String coldCouldReplenishment, String normalCouldReplenishment);
}
