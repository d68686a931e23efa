/*
 * Drives the category page through mView. getClassify stores the promotions, or skips them on
 * failure, and then fetches the class tree. The class tree builds the expandable list's adapter
 * and selects the first class. selectCls sets clsNo, shows that class's promotions running now and
 * reloads page one; setSortType also reloads page one, and getGoods(true) appends the next page.
 * All goods requests share the paging state (pageIndex, loadedCount, total, isLoading) and
 * requestCount, so only the newest answer is shown. addCart stores the server's goods in the cart
 * map and tells the main screen, EventBus subscribers and the view.
 */
package com.bradavia.jinghedd.ui.main.fragment.unified;

import android.support.v4.app.Fragment;

import com.bradavia.jinghedd.base.BaseBean;
import com.bradavia.jinghedd.base.BasePresenter;
import com.bradavia.jinghedd.bean.BGGoods;
import com.bradavia.jinghedd.bean.CartEvent;
import com.bradavia.jinghedd.bean.FirstCls;
import com.bradavia.jinghedd.bean.Goods;
import com.bradavia.jinghedd.bean.SecondCls;
import com.bradavia.jinghedd.constant.Constant;
import com.bradavia.jinghedd.constant.Promotion;
import com.bradavia.jinghedd.request.OpickLoader;
import com.bradavia.jinghedd.request.RequestsURL;
import com.bradavia.jinghedd.request.ToastObserver;
import com.bradavia.jinghedd.ui.main.MainAct;
import com.bradavia.jinghedd.utils.system.DateUtils;
import com.bradavia.jinghedd.utils.system.Tools;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The category page's work: promotions, classes, the chosen class's goods and adding to the cart.
 */
public class UnifiedPresenter extends BasePresenter<IUnifiedView> {
    /**
     * Sent as pageSize. With total 25, pages 1, 2 and 3 bring 10, 10 and 5 goods; once loadedCount
     * reaches 25, further isAdd calls return at once.
     */
    private static final int PAGE_SIZE = 10;
    private final Fragment fragment;
    private List<FirstCls> firstClses = new ArrayList<>();
    /**
     * Null until the class tree arrives, so selectCls must not run before getClasses succeeds.
     */
    private FragmentGoodsClsAdapter adapter;
    /**
     * Null until the first selection. getGoods does nothing while it is null, so an early
     * setSortType only stores the sort.
     */
    private String clsNo;
    private int sortType;
    private int pageIndex;
    private int loadedCount;
    private int total;
    /**
     * Guards only appended pages; a first-page load starts even while another is loading.
     */
    private boolean isLoading;
    private int requestCount;

    public UnifiedPresenter(Fragment fragment) {
        this.fragment = fragment;
    }

    private void post(String url, Map<String, String> params, ToastObserver observer) {
        OpickLoader.onPost(fragment.getActivity(), url, params, observer);
    }

    /**
     * Loads the promotions, so the hot icons show with the classes, then the classes.
     */
    public void getClassify() {
        // One loading view spans both requests, and getClasses hides it on either outcome.
        mView.showLoading();
        post(RequestsURL.getAllPromotion(), RequestsURL.getBaseMap(), new ToastObserver() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // Stored before the classes load, so the adapter and selectCls's promotion lookup
                // already see them.
                Promotion.setPromotions(baseBean);
                getClasses();
            }

            @Override
            protected void onFailed() {
                // A failed promotion request still loads the classes, only without promotions.
                getClasses();
            }
        });
    }

    private void getClasses() {
        post(RequestsURL.getGoodsCls(), RequestsURL.getBaseMap(), new ToastObserver() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mView.hideLoading();
                firstClses = baseBean.getData(new TypeToken<List<FirstCls>>() {
                }.getType());
                // Built in step with firstClses, so index i of both lists is the same first-level
                // class.
                List<List<SecondCls>> secondClses = new ArrayList<>();
                for (FirstCls firstCls : firstClses) {
                    secondClses.add(firstCls.getSecondCls());
                }
                adapter = new FragmentGoodsClsAdapter(firstClses, secondClses, fragment.getActivity());
                mView.getExpandableListView().setAdapter(adapter);
                // With no classes nothing is selected and clsNo stays null, so no goods load.
                if (!firstClses.isEmpty()) {
                    selectCls(0, -1);
                }
            }

            @Override
            protected void onFailed() {
                mView.hideLoading();
            }
        });
    }

    /**
     * Chooses a first-level class (child -1) or one of its second-level classes, shows its
     * running promotions and loads its first page of goods.
     */
    public void selectCls(int group, int child) {
        adapter.setIndex(group, child);
        mView.groupClick();
        FirstCls firstCls = firstClses.get(group);
        // Child -1 picks the first-level class's own number; (2, 0) picks the first second-level
        // class under the third first-level class.
        clsNo = child < 0 ? firstCls.getClsNo() : firstCls.getSecondCls().get(child).getClsNo();
        List<BGGoods> running = new ArrayList<>();
        // A class with no promotions has no entry, so the loop runs over the empty running list
        // and an empty list is shown.
        List<BGGoods> promotions = Promotion.getClsMap().get(clsNo);
        long now = System.currentTimeMillis();
        for (BGGoods bgGoods : promotions == null ? running : promotions) {
            // Both ends count. DateUtils reads an unreadable date as 0, so a bad start never
            // excludes a promotion but a bad end always does.
            if (now >= DateUtils.getDateTimestamp(bgGoods.getStartDate()) && now <= DateUtils.getDateTimestamp(bgGoods.getEndDate())) {
                running.add(bgGoods);
            }
        }
        mView.showClsMsg(running);
        // A new class always starts from page one.
        getGoods(false);
    }

    /**
     * 0 as listed, 1 by price, 2 by sales, 3 by brand; reloads the first page.
     */
    public void setSortType(int sortType) {
        this.sortType = sortType;
        getGoods(false);
    }

    /**
     * The first page, or (isAdd) the next one while the server has more.
     */
    public void getGoods(final boolean isAdd) {
        // Appending stops while a page is loading or all goods are in: with loadedCount 20 and
        // total 20, getGoods(true) returns.
        if (clsNo == null || isAdd && (isLoading || loadedCount >= total)) {
            return;
        }
        isLoading = true;
        // an earlier request answering late is dropped
        final int request = ++requestCount;
        // A first-page load resets the page to 1 whatever was loaded before.
        pageIndex = isAdd ? pageIndex + 1 : 1;
        Map<String, String> params = RequestsURL.getBaseMap();
        params.put("clsNo", clsNo);
        params.put("sortType", String.valueOf(sortType));
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        mView.showLoading();
        post(RequestsURL.getGoodsList(), params, new ToastObserver() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // Suppose class A's request (number 1) answers after class B's request (number 2)
                // was sent. Then 1 differs from 2 and A's page is dropped.
                if (request != requestCount) {
                    return;
                }
                // Runs the failure path's teardown, clearing isLoading and hiding the loading
                // view, before the page is handled.
                onFailed();
                JsonObject page = baseBean.getData(JsonObject.class);
                List<Goods> goodses = Tools.getGson().fromJson(page.get("list"), new TypeToken<List<Goods>>() {
                }.getType());
                total = page.get("total").getAsInt();
                // A first page restarts the count and an appended page adds to it, e.g. 10 + 5 =
                // 15.
                loadedCount = (isAdd ? loadedCount : 0) + goodses.size();
                // Only an empty first page shows the notice; an empty appended page still goes to
                // setAdapter.
                if (!isAdd && goodses.isEmpty()) {
                    mView.noFind("该分类暂无商品");
                } else {
                    mView.setAdapter(goodses, isAdd);
                }
            }

            @Override
            protected void onFailed() {
                isLoading = false;
                mView.hideLoading();
            }
        });
    }

    public void addCart(Goods goods) {
        mView.showNewLoading();
        Map<String, String> params = RequestsURL.getBaseMap();
        params.put("itemNo", goods.getItemNo());
        params.put("qty", "1");
        post(RequestsURL.getAddCart(), params, new ToastObserver() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mView.hideNewLoading();
                Goods added = baseBean.getData(Goods.class);
                // Keyed by item number, so adding the same goods again replaces its entry with the
                // server's latest copy.
                Constant.getCartGoodsesMap().put(added.getItemNo(), added);
                // Needs MainAct.instance to exist, since it updates the cart count shown there.
                MainAct.instance.setCartCount();
                // Posted on EventBus so its subscribers hear of the addition.
                EventBus.getDefault().post(new CartEvent("1"));
                mView.freshGoods();
            }

            @Override
            protected void onFailed() {
                mView.hideNewLoading();
            }
        });
    }
}
