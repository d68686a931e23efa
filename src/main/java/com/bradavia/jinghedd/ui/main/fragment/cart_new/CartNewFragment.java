/*
 * Shows the shopping cart as an expandable list: each group is a list of CartGoods rows, and a
 * single-row group of recommended goods is appended after them and loads more pages as the user
 * scrolls to the bottom. Loading starts with presenter.getAllPromotion, and results come back
 * through the ICartNewView callbacks. setAllCartGoods sends the flat list back for grouping,
 * setCartGoodsList stores the groups and requests recommendation page 1, and setRecommendGoods
 * appends the recommendation group. Selection totals are recomputed from the groups into shared
 * fields that drive the bottom bar. Checkout asks for replenishment permission, and its answer in
 * setCouldReplenishment leads into goToPayAct.
 */
package com.bradavia.jinghedd.ui.main.fragment.cart_new;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bradavia.jinghedd.R;
import com.bradavia.jinghedd.base.BaseMVPFragment;
import com.bradavia.jinghedd.bean.CartEvent;
import com.bradavia.jinghedd.bean.CartGoods;
import com.bradavia.jinghedd.bean.CartPopBean;
import com.bradavia.jinghedd.bean.Goods;
import com.bradavia.jinghedd.bean.GoodsPageInfoBean;
import com.bradavia.jinghedd.bean.MJQ;
import com.bradavia.jinghedd.bean.PromotionNew;
import com.bradavia.jinghedd.constant.AppSetting;
import com.bradavia.jinghedd.constant.Constant;
import com.bradavia.jinghedd.dialog.Dialog_Custom;
import com.bradavia.jinghedd.ui.main.MainAct;
import com.bradavia.jinghedd.ui.order_pay.collectbills.Act_CollectBills;
import com.bradavia.jinghedd.ui.order_pay.pay.Act_Pay;
import com.bradavia.jinghedd.ui.order_pay.scan_buy.ScanBuyActivity;
import com.bradavia.jinghedd.utils.system.Tools;
import com.bradavia.jinghedd.utils.text.ArrayUtil;
import com.bradavia.jinghedd.utils.text.StringUtil;
import com.bradavia.jinghedd.utils.view.CartPopupWindow;
import com.bradavia.jinghedd.utils.view.Pop_changePromotion;
import com.bradavia.jinghedd.utils.view.Pop_goodsDetailPromotion;
import com.bradavia.jinghedd.utils.view.ToastUtils;
import com.bradavia.jinghedd.utils.view.WindowUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车
 */
public class CartNewFragment extends BaseMVPFragment<ICartNewView, CartNewPresenter> implements ICartNewView, View.OnClickListener, Dialog_Custom.ICustomDialog {

    RelativeLayout rlTop;
    ImageView ivBack;
    TextView tvTopTitle;
    LinearLayout llTopRight;
    TextView tvTopRight;
    ImageView ivTopRight;
    RelativeLayout layout_top;
    ExpandableListView expandListViewCart;
    LinearLayout llGoodsCount;
    TextView tvReplenishment;
    View convertView;
    CheckBox cbSelectAll;
    TextView tvOrderPrice;
    TextView tvGoodsTypeCount;
    TextView tvToPay;
    RelativeLayout rlCartBottom;
    RelativeLayout rlFraCartNew;
    SwipeRefreshLayout swipeRefresh_cartNew;
    /**
     * Outer list holds the groups the adapter shows and inner lists hold each group's rows. This
     * list is replaced wholesale by setCartGoodsList but cleared in place by refresh, onDismiss
     * and setAllCartGoods.
     */
    private List<List<CartGoods>> cartGoodsList = new ArrayList<>();
    /**
     * Last flat cart list received; it is handed back to the presenter for regrouping when a
     * goods' promotion changes.
     */
    private List<CartGoods> allCartGoods = new ArrayList<>();
    private MyExpandListAdapter adapter;

    /**
     * Selection totals shared by refreshCbSelectAll, setCbSelectListener, setBottomText and the
     * checkout click. Checkout is allowed only when allChooseNum is above zero.
     */
    private double allChoosePrice;
    private int allChooseKind;
    private double allChooseNum;

    //推荐商品数据
    private CartGoods recommendCartGoods;
    /**
     * Recommendations gathered across pages, cleared only when page 1 arrives. Its size compared
     * with allGoodsNum decides whether the scroll listener asks for another page.
     */
    private List<Goods> recommendGoods = new ArrayList<>();
    private int allGoodsNum;
    /**
     * Page of recommendations last asked for. refresh, setAllCartGoods and setCartGoodsList reset
     * it to 1, and the scroll listener raises it.
     */
    private int pageIndex = 1;
    /**
     * Set when a recommendation request is sent and cleared in setRecommendGoods, so only one page
     * request is outstanding at a time.
     */
    private boolean isOnLoad;//判断是否正在加载更多数据
    private boolean isHaveAddCart;//购物车界面有新增商品处理标识
    private boolean isScrollTop;//列表是否位于顶部
    private CartPopupWindow cartPopupWindow;
    private View view;

    private Pop_changePromotion changePromotion;//促销修改弹窗
    private Pop_goodsDetailPromotion pop_goodsDetailPromotion;
    TextView tv_checkAll;//全选
    /**
     * Read from the fragment arguments and subtracted when sizing the full-height empty-cart
     * header.
     */
    private int navigationBarHeight;

    @Override
    protected View initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fra_cart1, null);
        return view;
    }

    @Override
    public CartNewPresenter initPresenter() {
        return new CartNewPresenter(this);
    }

    @Override
    protected void init(Bundle bundle) {
        StatService.onPageStart(getContext(), "“购物车”模块");
        EventBus.getDefault().register(this);
        tvTopTitle.setText("购物车");
        // getArguments() must be non-null here or this line throws; a missing key yields 0.
        navigationBarHeight = getArguments().getInt("navigationBarHeight");
        // The empty-cart view is inflated once and reused as a list header, so it is added and
        // removed rather than rebuilt.
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.no_find, null);
        LinearLayout ll_noFind = convertView.findViewById(R.id.ll_noFind);
        ll_noFind.setVisibility(View.VISIBLE);

        initTopRightImg(R.mipmap.delete_new);
        llTopRight.setOnClickListener(this);
        convertView.findViewById(R.id.ll_scanBuy).setOnClickListener(this);//扫码购买
        cbSelectAll.setOnClickListener(this);
        tvToPay.setOnClickListener(this);
        tv_checkAll.setOnClickListener(this);


        cbSelectAll.setChecked(true);

        // Starts the load chain with true; refresh starts the same chain with false.
        presenter.getAllPromotion(true);


        // Removes the default group arrow and dividers; the adapter's rows draw their own.
        expandListViewCart.setGroupIndicator(null);
        expandListViewCart.setDividerHeight(0);
        initExpandListView();
        expandListViewCart.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

                //下拉刷新显示判断
                isTop(firstVisibleItem);

                //到了底部，加载数据
                if ((visibleItemCount + firstVisibleItem) == totalItemCount) {
                    View lastVisibleItemView = absListView.getChildAt(absListView.getLastVisiblePosition() - absListView.getFirstVisiblePosition());
                    if (lastVisibleItemView != null) {
                        // height - bottom >= -80 means the last child's bottom is at most 80 px
                        // below the list's bottom edge. Near-bottom scrolling therefore already
                        // triggers a load.
                        if ((expandListViewCart.getHeight() - lastVisibleItemView.getBottom()) >= -80) {
                            if (!isOnLoad) {
                                pageIndex++;
                                // Another page is requested only while fewer recommendations than
                                // the server total have arrived, and isOnLoad then blocks repeats
                                // until setRecommendGoods runs.
                                if (recommendGoods.size() < allGoodsNum) {
                                    presenter.getCartRecommend(pageIndex);
                                    isOnLoad = true;
                                }
                            }
                        }
                    }
                }
            }
        });

        swipeRefresh_cartNew.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * The list counts as at the top only when item 0 is visible and its top sits at 0. Once a
     * goods addition has been flagged, reaching the top shows the pull-down hint once and clears
     * the flag.
     */
    private void isTop(int firstVisibleItem) {
        if (firstVisibleItem == 0) {
            View childAt = expandListViewCart.getChildAt(0);
            if (childAt != null) {
                isScrollTop = childAt.getTop() == 0;
                if (isHaveAddCart && isScrollTop) {
                    ToastUtils.showTopToast("轻轻下拉，查看新增商品", layout_top.getMeasuredHeight());
                    isHaveAddCart = false;
                }
            }
        } else {
            isScrollTop = false;//还可以滑动
        }
    }

    /**
     * The adapter is created and wired once. Later data goes through adapter.setCartGoodsList and
     * notifyDataSetChanged on the same instance.
     */
    private void initExpandListView() {
        if (adapter == null) {
            adapter = new MyExpandListAdapter(getContext(), cartGoodsList);
            //合单结算
            adapter.setListener(new CartCollectBillListener() {
                @Override
                public void setCartCollectBillInterface(int position, String curPromotionNo, PromotionNew curPromotionNew) {
                    Bundle bundle = new Bundle();
                    bundle.putString("curPromotionNo", curPromotionNo);
                    bundle.putSerializable("curPromotionNew", curPromotionNew);
                    openActivity(Act_CollectBills.class, bundle);
                }
            });

            //子项长按标记
            adapter.setGoodsLongTouchListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppSetting.CART_IS_LONG_CLICK = true;
                }
            });
            //促销信息监听
            adapter.setPromotionTextClickListener(new MyExpandListAdapter.OnPromotionTextClickListener() {
                @Override
                public void promotionTextClickListener(int position, String curPromotionNo, PromotionNew curPromotionNew) {
                    // The detail popup is built on first use and afterwards only receives the new
                    // single-promotion list, so its empty click listener is set once.
                    List<PromotionNew> promotionNewList = new ArrayList<>();
                    promotionNewList.add(curPromotionNew);
                    if (pop_goodsDetailPromotion == null) {//促销弹窗
                        pop_goodsDetailPromotion = new Pop_goodsDetailPromotion(getContext(), promotionNewList, "件", "1");
                        pop_goodsDetailPromotion.setListener(new Pop_goodsDetailPromotion.OnPromotionClickListener() {
                            @Override
                            public void setPromotionClickListener(String promotionNo) {
                            }
                        });
                    }else {
                        pop_goodsDetailPromotion.setPromotionNewList(promotionNewList);
                    }
                    pop_goodsDetailPromotion.showPromotionPop(rlFraCartNew);
                }
            });
            //子项监听
            adapter.setGoodsClickListener(new MyExpandListAdapter.OnChildPromotionChangeListener() {
                @Override
                public void childPromotionChangeListener(int groupPosition, int childPosition, Goods goods, int type) {
                    switch (type) {
                        case 0://促销信息
                            if (changePromotion == null) {
                                changePromotion = new Pop_changePromotion(getContext());
                            }
                            changePromotion.setGoods(goods);
                            // The promotion is captured before the popup opens so the click
                            // handler can compare. Only when the chosen promotion differs is the
                            // whole flat list sent back for regrouping; otherwise only this goods'
                            // price is recomputed.
                            String oldPromotion = goods.getCurrentPromotionNo();
                            changePromotion.setListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String currentPromotionNo = goods.getCurrentPromotionNo();
                                    StringUtil.setCartPrice(goods);
                                    if (!oldPromotion.equals(currentPromotionNo)) {
                                        presenter.getCartGoodsList(allCartGoods);
                                    }
                                }
                            });
                            changePromotion.showPromotionPop(rlFraCartNew);
                            break;
                        case 1://选中变化
                            // A checkbox change in a row recomputes totals and the select-all
                            // state before redrawing.
                            refreshCbSelectAll();
                            adapter.notifyDataSetChanged();
                            break;
                        case 3://删除

                            // Deletion updates the local groups first, in three cases. If the row
                            // holds only this goods and the group holds only this row, the whole
                            // group goes. If the row holds only this goods but the group has other
                            // rows, only the row goes. Otherwise only the goods leaves the row's
                            // list.
                            if (cartGoodsList.get(groupPosition).get(childPosition).getGoodsList().size() == 1) {//该项只有这一个商品
                                if (ArrayUtil.isHaveData(cartGoodsList.get(groupPosition)) && cartGoodsList.get(groupPosition).size()==1) {//组内只剩该项，移除整组
                                    cartGoodsList.remove(cartGoodsList.get(groupPosition));
                                }else cartGoodsList.get(groupPosition).remove(cartGoodsList.get(groupPosition).get(childPosition));
                            }else {//该项还有其他商品，只移除该商品
                                cartGoodsList.get(groupPosition).get(childPosition).getGoodsList().remove(goods);
                            }

                            // isHaveGoods decides whether the bottom bar stays visible after the
                            // delete.
                            boolean isHaveGoods = true;
                            if (ArrayUtil.isHaveData(cartGoodsList)) {//判断是否有数据
                                //处理只有一个组并且这个组是推荐商品的情况
                                if (cartGoodsList.size()==1&&cartGoodsList.get(0).get(0).isRecommend()) {
                                    expandAddHeadView(true);//是否展示"暂无数据"缺省页
                                    isHaveGoods = false;
                                }
                            }else {
                                expandAddHeadView(false);//是否展示"暂无数据"缺省页
                                isHaveGoods = false;
                            }
                            // Local bookkeeping through presenter.deleteGoods runs before the
                            // delete request, which is built from presenter.getItems for the same
                            // goods.
                            presenter.deleteGoods(goods);
                            //刷新底部的操作
                            refreshBottomCb(isHaveGoods);
                            //请求删除接口
                            presenter.deleteCartGoods(presenter.getItems(goods), false);
                            break;
                        // Quantity changes fall through to the same handling. Each change appends
                        // one item number and one quantity at matching positions in two shared
                        // buffers: setting item A to 3, then item B to 2, gives "A,B," and "3,2,".
                        case 4://减
                        case 5://加

                            //刷新底部
                            MainAct.instance.setCartCount();
                            //是否全选
                            refreshCbSelectAll();

                            AppSetting.getChangeGoodsItemNo().append(goods.getItemNo()).append(",");
                            AppSetting.getChangeGoodsRealQty().append(goods.getRealQty()).append(",");

                            if (MainAct.instance != null) {
                                MainAct.instance.refreshUnified();
                            }
                            break;
                    }
                }
            });
            //组监听
            adapter.setGroupCbClickListener(new MyExpandListAdapter.OnGroupCbClickListener() {
                @Override
                public void groupCbClickListener(int groupPosition) {
                    adapter.notifyDataSetChanged();
                    refreshCbSelectAll();
                }
            });

            //有新增商品时的提示标识
            adapter.setCartClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isHaveAddCart = true;

                    if (isScrollTop) {
                        ToastUtils.showTopToast("轻轻下拉，查看新增商品", layout_top.getMeasuredHeight());
                        isHaveAddCart = false;
                    }
                }
            });
            expandListViewCart.setAdapter(adapter);
        }
    }


    /**
     * 刷新“全选”选中作用
     */
    private void refreshCbSelectAll() {
        allChoosePrice = 0;
        allChooseNum = 0;
        allChooseKind = 0;

        boolean isAllSelect = true;
        for (List<CartGoods> cartGoodsGroup : cartGoodsList) {
            for (CartGoods cartGoods : cartGoodsGroup) {
                if (!cartGoods.isRecommend()) {
                    if (!cartGoods.isChecked()) isAllSelect = false;
                    allChoosePrice += cartGoods.getAllCheckPrice();
                    allChooseKind += cartGoods.getAllCheckKind();
                    allChooseNum += cartGoods.getAllCheckNum();
                }
            }
        }
        setBottomText();
        cbSelectAll.setChecked(isAllSelect);
    }

    private void setBottomText() {
        tvOrderPrice.setText("￥" + StringUtil.getIntOrDoubleString(allChoosePrice));
        tvToPay.setText("去结算(" + StringUtil.getIntOrDoubleString(allChooseKind) + ")");
        tvGoodsTypeCount.setText("共" + StringUtil.getIntOrDoubleString(allChooseNum) + "件单品");

        // The pay button gets the theme background only when some goods are selected, and the gray
        // one otherwise.
        if (allChooseNum > 0) {
            tvToPay.setBackgroundResource(R.drawable.bg_theme_cart);
        } else {
            tvToPay.setBackgroundResource(R.drawable.bg_gray_cart);
        }
    }

    @Override
    public void showLoading() {
        bShowLoading(true, "正在加载中...");
    }

    @Override
    public void hideLoading() {
        bHideLoading();
    }

    @Override
    public void showNewLoading() {
        bShowNewLoading(false);
    }

    @Override
    public void hideNewLoading() {
        bHideNewLoading();
    }

    @Override
    public void setCouldReplenishment(String coldCouldReplenishment, String normalCouldReplenishment) {
        for (List<CartGoods> cartGoodsGroup : cartGoodsList) {
            for (CartGoods cartGoods : cartGoodsGroup) {
                if (cartGoods.isTP()) {//判断是否同配送
                    if (cartGoods.isNormal()) {//判断常温是否可以补货
                        if ("0".equals(normalCouldReplenishment)) {
                            cartGoods.setIsCouldReplenishment("0");
                        } else cartGoods.setIsCouldReplenishment("1");
                    } else {//冷链是否可以补货
                        if ("0".equals(coldCouldReplenishment)) {
                            cartGoods.setIsCouldReplenishment("0");
                        } else cartGoods.setIsCouldReplenishment("1");
                    }
                }
            }
        }
        goToPayAct();
    }

    @Override
    public void setAllCartGoods(List<CartGoods> cartGoods) {
        // The header is removed first so a later expandAddHeadView cannot add it twice.
        expandListViewCart.removeHeaderView(convertView);//删除"暂无数据"缺省页
        allCartGoods = cartGoods;

        // With goods, grouping is delegated and setCartGoodsList continues the chain. Without
        // goods, the groups are cleared here, and recommendations restart at page 1 unless a
        // request is already outstanding.
        if (ArrayUtil.isHaveData(allCartGoods)) {
            presenter.getCartGoodsList(allCartGoods);
        } else {
            swipeRefresh_cartNew.setRefreshing(false);
            cartGoodsList.clear();
            adapter.notifyDataSetChanged();

            //刷新底部的操作
            refreshBottomCb(false);

            if (!isOnLoad) {
                pageIndex = 1;
                presenter.getCartRecommend(pageIndex);
                isOnLoad = true;
            }
        }
    }

    @Override
    public void setCartGoodsList(List<List<CartGoods>> cartGoodsList) {
        swipeRefresh_cartNew.setRefreshing(false);
        // The received list becomes the shared groups list; setRecommendGoods later appends the
        // recommendation group to this same list.
        this.cartGoodsList = cartGoodsList;
        adapter.setCartGoodsList(this.cartGoodsList);
        adapter.notifyDataSetChanged();

        //刷新底部的操作
        refreshBottomCb(ArrayUtil.isHaveData(this.cartGoodsList));
        // Recommendations always restart from page 1 after the cart groups arrive, unless a page
        // request is still outstanding.
        if (!isOnLoad) {
            pageIndex = 1;
            presenter.getCartRecommend(pageIndex);
            isOnLoad = true;
        }
    }

    /**
     * With goods, every group is expanded so rows are visible without a tap, including the
     * recommendation group if present. Totals are then rebuilt; without goods the bottom bar is
     * hidden.
     */
    private void refreshBottomCb(boolean isHaveGoods) {
        if (isHaveGoods) {
            rlCartBottom.setVisibility(View.VISIBLE);
            for (int i = 0; i < cartGoodsList.size(); i++) {
                expandListViewCart.expandGroup(i);
            }
            refreshCbSelectAll();
        } else rlCartBottom.setVisibility(View.GONE);
        //刷新底部
        MainAct.instance.setCartCount();
        if (MainAct.instance != null) {
            MainAct.instance.refreshUnified();
        }
    }

    @Override
    public void setRecommendGoods(List<Goods> recommendGoodsList, int allGoodsNum) {
        // For an empty cart, the header size depends on whether recommendations arrived: a quarter
        // screen with them, full remaining height without.
        if (!ArrayUtil.isHaveData(cartGoodsList)) {
            expandAddHeadView(ArrayUtil.isHaveData(recommendGoodsList));
        }
        if (ArrayUtil.isHaveData(recommendGoodsList)) {
            // Page 1 replaces the gathered list and builds a fresh recommendation row; later pages
            // only extend the list.
            if (pageIndex == 1) {
                this.recommendGoods.clear();
            }
            this.allGoodsNum = allGoodsNum;
            this.recommendGoods.addAll(recommendGoodsList);
            if (pageIndex == 1) {
                recommendCartGoods = new CartGoods();
                recommendCartGoods.setRecommend(true);
                // Reaching the total marks the end and appends one blank Goods as the end marker.
                // For example, with a total of 25, page 1 brings 20 and the list is not ended;
                // page 2 brings 5, the size reaches 25, the end is set and the blank item is
                // added.
                if (this.recommendGoods.size() >= allGoodsNum) {
                    recommendCartGoods.setEnd(true);
                    this.recommendGoods.add(new Goods());//末尾追加空商品项作为结束标识
                } else {
                    recommendCartGoods.setEnd(false);
                }
                recommendCartGoods.setCurPromotionNo("noPromotion");
                recommendCartGoods.setGoodsList(this.recommendGoods);

                List<CartGoods> recommendCartGoodsGroup = new ArrayList<>();
                recommendCartGoodsGroup.add(recommendCartGoods);
                cartGoodsList.add(recommendCartGoodsGroup);

                for (int i = 0; i < cartGoodsList.size(); i++) {
                    expandListViewCart.expandGroup(i);
                }
            } else {
                if (this.recommendGoods.size() >= allGoodsNum) {
                    recommendCartGoods.setEnd(true);
                    recommendCartGoods.getGoodsList().add(new Goods());
                }
            }
            adapter.notifyDataSetChanged();
        }
        // Cleared even when a page comes back empty, so scrolling can ask again.
        isOnLoad = false;
    }

    /**
     * 显示"暂无数据"缺省页
     * 有推荐商品时缺省页高度为屏幕高度的四分之一，否则占满剩余高度
     *
     * @param isHaveData
     */
    private void expandAddHeadView(boolean isHaveData) {
        // Sizes the header before adding it. For example, screen 1920, navigation bar 120, top bar
        // 150 and status bar 60 give 1920-120-150-60 = 1590 px; with recommendations the height is
        // 1920/4 = 480 px.
        if (!isHaveData) {
            // Clears the list's laid-out children before the header is added again.
            expandListViewCart.removeAllViewsInLayout();
            int screenHeight = WindowUtil.getScreenHeight(getContext());
            convertView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    screenHeight - navigationBarHeight - layout_top.getMeasuredHeight() - WindowUtil.getStatusHeight(getContext())));
        } else {
            expandListViewCart.removeAllViewsInLayout();
            convertView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    WindowUtil.getScreenHeight(getContext()) / 4));
        }
        expandListViewCart.addHeaderView(convertView);
    }

    @Override
    public void deleteSuccess() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The confirm dialog opens only when the global cart map has entries. The type 1
            // passed here matches the type that onDismiss treats as "empty the cart".
            case R.id.ll_topRight://清空购物车
                if (!ArrayUtil.isEmpty(Constant.getCartGoodsesMap())) {
                    new Dialog_Custom(getActivity(), this, "确定清除购物车吗？", "取消", "确定", 1).showDialog();
                }
                break;
            case R.id.ll_scanBuy://扫码购买
                openActivity(ScanBuyActivity.class, null);
                break;
            case R.id.cb_selectAll:
                // A CheckBox has already toggled itself when its click listener runs, so its
                // current state is the user's choice.
                boolean isSelect = cbSelectAll.isChecked();
                cbSelectAll.setChecked(isSelect);
                setCbSelectListener(isSelect);
                break;
            case R.id.tv_checkAll:
                // The text label does not toggle anything itself, so the checkbox state is flipped
                // here by hand.
                isSelect = !cbSelectAll.isChecked();
                cbSelectAll.setChecked(isSelect);
                setCbSelectListener(isSelect);
                break;
            case R.id.tv_toPay:
                // Checkout first asks the presenter whether replenishment is possible; the answer
                // arrives in setCouldReplenishment.
                if (allChooseNum > 0) {
                    presenter.getIsCouldReplenishment();
                } else ToastUtils.showToast("请选择下单商品~");
                break;
        }
    }

    /**
     * Every item but the recommendations is set. Totals are only summed when selecting, so
     * deselecting leaves them at zero.
     */
    private void setCbSelectListener(boolean isSelect) {
        allChoosePrice = 0;
        allChooseNum = 0;
        allChooseKind = 0;
        for (List<CartGoods> cartGoodsGroup : cartGoodsList) {
            for (CartGoods cartGoods : cartGoodsGroup) {
                if (cartGoods.isRecommend()) continue;
                cartGoods.setChecked(isSelect);
                if (isSelect) {
                    allChoosePrice += cartGoods.getAllCheckPrice();
                    allChooseKind += cartGoods.getAllCheckKind();
                    allChooseNum += cartGoods.getAllCheckNum();
                }
            }
        }
        setBottomText();
        adapter.notifyDataSetChanged();
    }

    /**
     * 点击结算
     */
    private void goToPayAct() {
        List<CartPopBean> cartPopBeans = new ArrayList<>();
        for (List<CartGoods> cartGoodsGroup : cartGoodsList) {
            CartPopBean cartPopBean = new CartPopBean();
            CartGoods cartGoods = cartGoodsGroup.get(0);
            List<GoodsPageInfoBean> chooseGoodsPageInfoLists = new ArrayList<>();
            if (!cartGoods.isRecommend()) {
                double orderPrice = 0;
                int goodsTypeCount = 0;
                double goodsCount = 0;
                for (CartGoods itemCartGoods : cartGoodsGroup) {
                    orderPrice += itemCartGoods.getAllCheckPrice();
                    goodsTypeCount += itemCartGoods.getAllCheckKind();
                    goodsCount += itemCartGoods.getAllCheckNum();
                    chooseGoodsPageInfoLists.addAll(itemCartGoods.getChooseGoodsPageInfoList());//获取选中的商品数据
                }
                StringBuffer stringBuffer = new StringBuffer();
                for (GoodsPageInfoBean goodsPageInfoBean : chooseGoodsPageInfoLists) {
                    stringBuffer.append(goodsPageInfoBean.getItemNo());
                    stringBuffer.append(",");
                }
                // Drops the trailing comma, so "A,B," becomes "A,B". With nothing selected in the
                // group, itemNos stays unset.
                if (stringBuffer.length() > 1) {
                    stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                    cartPopBean.setItemNos(stringBuffer.toString());
                }

                cartPopBean.setCouldReplenishment(cartGoods.getIsCouldReplenishment());
                cartPopBean.setItems(Tools.getGson().toJson(chooseGoodsPageInfoLists));//商品信息
                cartPopBean.setOrderPrice(orderPrice + "");
                cartPopBean.setGoodsTypeCount(goodsTypeCount + "");
                cartPopBean.setGoodsCount(goodsCount + "");
                cartPopBean.setSourceName(cartGoods.getSourceName());
                // Order type is 0 for normal-temperature same-delivery, 1 for cold-chain
                // same-delivery and 2 otherwise. The minimum price comes from the matching field.
                if (cartGoods.isTP()) {//判断是否同配送
                    if (cartGoods.isNormal()) {//常温配送 为0，冷链为1
                        cartPopBean.setOrderType(0);
                        cartPopBean.setStartPrice(cartGoods.getNormalTemperature());//订单起送价格
                    } else {
                        cartPopBean.setOrderType(1);//冷链配送
                        cartPopBean.setStartPrice(cartGoods.getRefrigeration());//订单起送价格
                    }
                } else {//非同配送
                    cartPopBean.setOrderType(2);//非同配送
                    cartPopBean.setStartPrice(cartGoods.getStartPrice());//订单起送价格
                }
                cartPopBeans.add(cartPopBean);
            }
        }

        Constant.setCartPopBeans(cartPopBeans);
        // The popup is created on the first checkout with the presenter's sheet numbers at that
        // moment, and reused afterwards.
        if (cartPopupWindow == null) {
            cartPopupWindow = new CartPopupWindow(getActivity(), presenter.normalSheetNo, presenter.coldSheetNo);
        }

        //只有一组且可补货时直接进入支付，否则弹出结算选择
        if (!ArrayUtil.isHaveData(cartPopBeans) || (cartPopBeans.size() != 1 || "0".equals(cartPopBeans.get(0).getCouldReplenishment()))) {
            cartPopupWindow.showPopupWindow(rlFraCartNew);
        } else {
            CartPopBean cartPopBean = cartPopBeans.get(0);
            if (Double.valueOf(cartPopBean.getGoodsCount()) <= 0) {
                ToastUtils.showToast("您还未选择商品");
            } else if (Double.valueOf(cartPopBean.getOrderPrice()) < Double.valueOf(cartPopBean.getStartPrice())) {
                ToastUtils.showToast("未达到起送价");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("items", cartPopBean.getItems());//商品信息
                bundle.putString("itemNos", cartPopBean.getItemNos());
                bundle.putString("stockType", cartPopBean.getOrderType() + "");//订单类型
                bundle.putString("couldReplenishment", "");
                // Order type 0 takes the normal sheet number; types 1 and 2 both take the cold
                // sheet number.
                if ("0".equals(cartPopBean.getOrderType() + "")) {
                    bundle.putString("replenishSheet", presenter.normalSheetNo);
                } else bundle.putString("replenishSheet", presenter.coldSheetNo);
                Tools.openActivity(activity, Act_Pay.class, bundle);
            }
        }
    }

    /**
     * 弹窗关闭回调，type为1时清空购物车
     */
    @Override
    public void onDismiss(int type) {
        // The server is asked to empty the cart, and the local groups are cleared at once so the
        // list empties immediately.
        if (type == 1) {
            presenter.emptyTheShoppingCart();
            cartGoodsList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment reloads the cart and starts page statistics; hiding it ends them
        // and posts an MJQ event.
        if (!hidden) {
            refresh();//刷新界面
            StatService.onPageStart(getContext(), "“购物车”模块");
        } else {
            StatService.onPageEnd(getContext(), "“购物车”模块");
            EventBus.getDefault().post(new MJQ());
        }
    }


    /**
     * 购物车事件
     *
     * 类型为"0"时清空结算数据，之后刷新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartEvent(CartEvent event) {
        // Type "0" also resets the shared checkout beans before the reload; every event reloads
        // the cart.
        if ("0".equals(event.getType())) {
            Constant.cartPopBeans = new ArrayList<>();
        }
        refresh();
    }

    /**
     * Resets paging, removes the empty header and clears the groups in place before handing them
     * to the adapter. The presenter chain then rebuilds everything.
     */
    public void refresh() {
        pageIndex = 1;
        expandListViewCart.removeHeaderView(convertView);
        cartGoodsList.clear();
        adapter.setCartGoodsList(cartGoodsList);
        presenter.getAllPromotion(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call in init; the isRegistered check keeps a second unregister
        // from failing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        StatService.onPageEnd(getContext(), "“购物车”模块");
    }
}
