/*
 * Drives the new cart screen against the server through OpickLoader posts and reports every result
 * to the ICartNewView held as mView. A refresh runs as a chain: pending quantity changes are sent,
 * then promotions are loaded into Promotion, then the cart list, which rebuilds the shared
 * item-number map in Constant. getCartGoodsList then regroups that list for display without any
 * request. allCartGoods holds the last loaded cart so that deletions can be mirrored locally, and
 * the replenishment sheet numbers are kept in public fields for callers.
 */
package com.bradavia.jinghedd.ui.main.fragment.cart_new;

import android.support.v4.app.Fragment;

import com.bradavia.jinghedd.base.BaseBean;
import com.bradavia.jinghedd.base.BasePresenter;
import com.bradavia.jinghedd.bean.CartGoods;
import com.bradavia.jinghedd.bean.Goods;
import com.bradavia.jinghedd.constant.AppSetting;
import com.bradavia.jinghedd.constant.Constant;
import com.bradavia.jinghedd.constant.Promotion;
import com.bradavia.jinghedd.request.OpickLoader;
import com.bradavia.jinghedd.request.RequestsURL;
import com.bradavia.jinghedd.request.ToastObserver;
import com.bradavia.jinghedd.ui.main.MainAct;
import com.bradavia.jinghedd.utils.system.Tools;
import com.bradavia.jinghedd.utils.text.StringUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The cart's work with the server: quantities, promotions, goods, grouping, deleting,
 * recommendations and replenishment.
 */
public class CartNewPresenter extends BasePresenter<ICartNewView> {
    private static final int PAGE_SIZE = 10;
    /**
     * The replenishment sheets of normal-temperature and cold-chain orders.
     */
    public String normalSheetNo;
    public String coldSheetNo;
    private final Fragment fragment;
    /**
     * The cart as last loaded, one entry per source; it is replaced on each load and emptied by
     * emptyTheShoppingCart.
     */
    private List<CartGoods> allCartGoods = new ArrayList<>();

    public CartNewPresenter(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * All requests are tied to the fragment's activity, which getActivity returns only while the
     * fragment is attached.
     */
    private void post(String url, Map<String, String> params, ToastObserver observer) {
        OpickLoader.onPost(fragment.getActivity(), url, params, observer);
    }

    /**
     * Sends the quantity changes collected in AppSetting (then clears them), loads the promotions
     * into Promotion, then the cart into setAllCartGoods.
     */
    public void getAllPromotion(boolean first) {
        if (first) {
            mView.showLoading();
        }
        Map<String, String> params = RequestsURL.getBaseMap();
        // Both buffers are sent as their whole text and emptied at once, before any reply, so
        // changes recorded while this request is in flight go to the next refresh.
        params.put("itemNos", AppSetting.getChangeGoodsItemNo().toString());
        params.put("realQtys", AppSetting.getChangeGoodsRealQty().toString());
        AppSetting.getChangeGoodsItemNo().setLength(0);
        AppSetting.getChangeGoodsRealQty().setLength(0);
        post(RequestsURL.getChangeCartQty(), params, new ToastObserver() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // Promotions load before the cart so that Promotion's map is already filled when
                // the cart rows look up promotion names.
                post(RequestsURL.getAllPromotion(), RequestsURL.getBaseMap(), new ToastObserver() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        Promotion.setPromotions(baseBean);
                        getCart();
                    }

                    @Override
                    protected void onFailed() {
                        // A failure at any step ends the chain and only hides the loader; the cart
                        // is not fetched.
                        mView.hideLoading();
                    }
                });
            }

            @Override
            protected void onFailed() {
                mView.hideLoading();
            }
        });
    }

    private void getCart() {
        post(RequestsURL.getCartList(), RequestsURL.getBaseMap(), new ToastObserver() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mView.hideLoading();
                // The server's list replaces allCartGoods outright, and the map below is cleared
                // and refilled from it, so an item removed on the server also leaves the map.
                allCartGoods = baseBean.getData(new TypeToken<List<CartGoods>>() {
                }.getType());
                Constant.getCartGoodsesMap().clear();
                for (CartGoods cartGoods : allCartGoods) {
                    for (Goods goods : cartGoods.getGoodsList()) {
                        // The cart price is set on each goods before it is stored, and a repeated
                        // item number keeps the last goods seen.
                        StringUtil.setCartPrice(goods);
                        Constant.getCartGoodsesMap().put(goods.getItemNo(), goods);
                    }
                }
                mView.setAllCartGoods(allCartGoods);
            }

            @Override
            protected void onFailed() {
                mView.hideLoading();
            }
        });
    }

    /**
     * Groups the goods: those delivered together in one normal-temperature and one cold-chain
     * group, every other source a group of its own; inside a group one item per promotion number.
     */
    public void getCartGoodsList(List<CartGoods> all) {
        // LinkedHashMap keeps the groups in the order their first goods appear. Example: source 0
        // is TP with normal goods a (promotion P), cold goods b (P) and normal goods c (Q), and
        // source 1 is not TP with d (P); the keys become TPtrue [P{a}, Q{c}], TPfalse [P{b}], S1
        // [P{d}].
        Map<String, List<CartGoods>> groups = new LinkedHashMap<>();
        for (int i = 0; i < all.size(); i++) {
            CartGoods source = all.get(i);
            for (Goods goods : source.getGoodsList()) {
                // TP goods split by their normal flag into at most two groups shared by all TP
                // sources; any other source is keyed by its index, so it never merges with
                // another.
                String key = source.isTP() ? "TP" + goods.isNormal() : "S" + i;
                List<CartGoods> group = groups.get(key);
                if (group == null) {
                    groups.put(key, group = new ArrayList<>());
                }
                CartGoods item = null;
                for (CartGoods cartGoods : group) {
                    if (cartGoods.getCurPromotionNo().equals(goods.getCurrentPromotionNo())) {
                        item = cartGoods;
                    }
                }
                if (item == null) {
                    // The new item copies its source and is flagged normal for every non-TP
                    // source; otherwise it takes the goods' own flag.
                    group.add(item = new CartGoods(source, !source.isTP() || goods.isNormal(), goods.getCurrentPromotionNo()));
                }
                item.getGoodsList().add(goods);
            }
        }
        mView.setCartGoodsList(new ArrayList<>(groups.values()));
    }

    public void getCartRecommend(int pageIndex) {
        Map<String, String> params = RequestsURL.getBaseMap();
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        post(RequestsURL.getCartRecommend(), params, new ToastObserver() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The reply's data is a page object: its list holds the goods and its total is the
                // count of all recommendations.
                JsonObject page = baseBean.getData(JsonObject.class);
                mView.setRecommendGoods(Tools.getGson().fromJson(page.get("list"), new TypeToken<List<Goods>>() {
                }.getType()), page.get("total").getAsInt());
            }

            @Override
            protected void onFailed() {
                // A failure reports an empty page with a total of zero.
                mView.setRecommendGoods(new ArrayList<Goods>(), 0);
            }
        });
    }

    /**
     * Mirrors a delete in local data only, with no request: the goods is removed from every
     * source, sources left empty are dropped, and the cart count is refreshed from the map.
     */
    public void deleteGoods(Goods goods) {
        for (Iterator<CartGoods> it = allCartGoods.iterator(); it.hasNext(); ) {
            List<Goods> goodsList = it.next().getGoodsList();
            goodsList.remove(goods);
            if (goodsList.isEmpty()) {
                it.remove();
            }
        }
        Constant.getCartGoodsesMap().remove(goods.getItemNo());
        MainAct.instance.setCartCount();
    }

    public String getItems(Goods goods) {
        return goods.getItemNo();
    }

    public void deleteCartGoods(String items, boolean isShowLoading) {
        if (isShowLoading) {
            mView.showNewLoading();
        }
        Map<String, String> params = RequestsURL.getBaseMap();
        params.put("items", items);
        post(RequestsURL.getDeleteCartGoods(), params, new ToastObserver() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // Success reuses onFailed only to hide the loader, even when none was shown, and
                // then reports the delete.
                onFailed();
                mView.deleteSuccess();
            }

            @Override
            protected void onFailed() {
                mView.hideNewLoading();
            }
        });
    }

    public void getIsCouldReplenishment() {
        mView.showNewLoading();
        post(RequestsURL.getIsCouldReplenishment(), RequestsURL.getBaseMap(), new ToastObserver() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mView.hideNewLoading();
                JsonObject data = baseBean.getData(JsonObject.class);
                // The sheet numbers are stored for later callers before the view gets the two
                // flags, cold first.
                normalSheetNo = data.get("normalSheetNo").getAsString();
                coldSheetNo = data.get("coldSheetNo").getAsString();
                mView.setCouldReplenishment(data.get("coldCouldReplenishment").getAsString(), data.get("normalCouldReplenishment").getAsString());
            }

            @Override
            protected void onFailed() {
                mView.hideNewLoading();
            }
        });
    }

    public void emptyTheShoppingCart() {
        post(RequestsURL.getEmptyCart(), RequestsURL.getBaseMap(), new ToastObserver() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                Constant.getCartGoodsesMap().clear();
                // A new empty list is used, not a cleared one, so a list the view already holds is
                // left as it was.
                allCartGoods = new ArrayList<>();
                mView.setAllCartGoods(allCartGoods);
            }
        });
    }
}
