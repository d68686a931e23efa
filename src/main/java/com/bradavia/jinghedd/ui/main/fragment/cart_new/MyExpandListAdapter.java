/*
 * Shows the grouped cart in an ExpandableListView, building every group and child view afresh from
 * the nested list and ignoring recycled views. Each group row has a checkbox whose state is the
 * AND of its items' checks. Each child lists its goods as rows, whose taps change the check state
 * or quantity in place and then report to the fragment through goodsClickListener with a type
 * code. Promotion and collect-bill taps, group checkbox taps, long presses and adds from
 * recommendations go through the other listeners, all of which must be set before the user taps.
 */
package com.bradavia.jinghedd.ui.main.fragment.cart_new;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradavia.jinghedd.R;
import com.bradavia.jinghedd.base.BaseBean;
import com.bradavia.jinghedd.bean.CartGoods;
import com.bradavia.jinghedd.bean.Goods;
import com.bradavia.jinghedd.bean.PromotionNew;
import com.bradavia.jinghedd.constant.AppSetting;
import com.bradavia.jinghedd.constant.Constant;
import com.bradavia.jinghedd.constant.Promotion;
import com.bradavia.jinghedd.request.OpickLoader;
import com.bradavia.jinghedd.request.RequestsURL;
import com.bradavia.jinghedd.request.ToastObserver;
import com.bradavia.jinghedd.ui.main.MainAct;
import com.bradavia.jinghedd.utils.text.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * The cart list: a group per delivery group, a child per promotion item with its goods; the
 * recommendation group's goods each have an "add" button.
 */
public class MyExpandListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * The outer list holds the groups and each inner list the promotion items; setCartGoodsList
     * swaps the whole list.
     */
    private List<List<CartGoods>> cartGoodsList;
    private CartCollectBillListener listener;
    private View.OnClickListener goodsLongTouchListener;
    private View.OnClickListener cartClickListener;
    private OnPromotionTextClickListener promotionTextClickListener;
    private OnChildPromotionChangeListener goodsClickListener;
    private OnGroupCbClickListener groupCbClickListener;

    public interface OnPromotionTextClickListener {
        void promotionTextClickListener(int position, String curPromotionNo, PromotionNew curPromotionNew);
    }

    /**
     * type: 0 change promotion, 1 checked changed, 3 delete, 4 minus, 5 plus.
     */
    public interface OnChildPromotionChangeListener {
        void childPromotionChangeListener(int groupPosition, int childPosition, Goods goods, int type);
    }

    public interface OnGroupCbClickListener {
        void groupCbClickListener(int groupPosition);
    }

    public MyExpandListAdapter(Context context, List<List<CartGoods>> cartGoodsList) {
        this.context = context;
        this.cartGoodsList = cartGoodsList;
    }

    public void setCartGoodsList(List<List<CartGoods>> cartGoodsList) {
        this.cartGoodsList = cartGoodsList;
        notifyDataSetChanged();
    }

    public void setListener(CartCollectBillListener listener) {
        this.listener = listener;
    }

    public void setGoodsLongTouchListener(View.OnClickListener goodsLongTouchListener) {
        this.goodsLongTouchListener = goodsLongTouchListener;
    }

    public void setPromotionTextClickListener(OnPromotionTextClickListener promotionTextClickListener) {
        this.promotionTextClickListener = promotionTextClickListener;
    }

    public void setGoodsClickListener(OnChildPromotionChangeListener goodsClickListener) {
        this.goodsClickListener = goodsClickListener;
    }

    public void setGroupCbClickListener(OnGroupCbClickListener groupCbClickListener) {
        this.groupCbClickListener = groupCbClickListener;
    }

    public void setCartClickListener(View.OnClickListener cartClickListener) {
        this.cartClickListener = cartClickListener;
    }

    @Override
    public int getGroupCount() {
        return cartGoodsList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return cartGoodsList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return cartGoodsList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return cartGoodsList.get(groupPosition).get(childPosition);
    }

    /**
     * Ids are plain positions, which is why hasStableIds reports false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Children are not selectable; every tap is handled by listeners on the rows' own views.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Inflating without a parent drops the root layout params of the inflated layout.
     */
    private View inflate(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = inflate(R.layout.item_cart_group);
        final List<CartGoods> group = cartGoodsList.get(groupPosition);
        // The first item stands for the whole group, so a group must hold at least one item; the
        // presenter's grouping creates a group only when it adds goods to it.
        CartGoods first = group.get(0);
        CheckBox cbGroup = view.findViewById(R.id.cb_group);
        TextView tvGroupName = view.findViewById(R.id.tv_groupName);
        // The recommendation group has no checkbox and a fixed title.
        if (first.isRecommend()) {
            cbGroup.setVisibility(View.GONE);
            tvGroupName.setText("为你推荐");
            return view;
        }
        // TP groups get a normal-temperature or cold-chain suffix taken from the first item's
        // flag.
        tvGroupName.setText(first.getSourceName() + (first.isTP() ? (first.isNormal() ? "（常温）" : "（冷链）") : ""));
        // The group box is checked only if every item is: checks true, true, false give false.
        boolean checked = true;
        for (CartGoods cartGoods : group) {
            checked &= cartGoods.isChecked();
        }
        cbGroup.setChecked(checked);
        cbGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (CartGoods cartGoods : group) {
                    // The box has already toggled itself on click, so its new state is copied to
                    // every item before the fragment is told.
                    cartGoods.setChecked(((CheckBox) v).isChecked());
                }
                groupCbClickListener.groupCbClickListener(groupPosition);
            }
        });
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = inflate(R.layout.item_cart_child);
        CartGoods item = cartGoodsList.get(groupPosition).get(childPosition);
        final String promotionNo = item.getCurPromotionNo();
        // With no known promotion, the promotion bar keeps its layout state and gets no listeners.
        final PromotionNew promotion = Promotion.getPromotionMap().get(promotionNo);
        if (promotion != null) {
            view.findViewById(R.id.ll_promotion).setVisibility(View.VISIBLE);
            TextView tvPromotion = view.findViewById(R.id.tv_promotion);
            tvPromotion.setText(promotion.getPromotionName());
            tvPromotion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both promotion callbacks receive the child position, not the group position.
                    promotionTextClickListener.promotionTextClickListener(childPosition, promotionNo, promotion);
                }
            });
            view.findViewById(R.id.tv_collectBills).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.setCartCollectBillInterface(childPosition, promotionNo, promotion);
                }
            });
        }
        LinearLayout llGoods = view.findViewById(R.id.ll_goods);
        for (Goods goods : item.getGoodsList()) {
            // Items flagged as recommendations get add-to-cart rows; all others get editable cart
            // rows.
            llGoods.addView(item.isRecommend() ? recommendRow(goods) : goodsRow(groupPosition, childPosition, goods));
        }
        return view;
    }

    private View goodsRow(final int groupPosition, final int childPosition, final Goods goods) {
        View row = inflate(R.layout.item_cart_goods);
        final CheckBox cbGoods = row.findViewById(R.id.cb_goods);
        final TextView tvQty = row.findViewById(R.id.tv_qty);
        TextView tvGoodsPromotion = row.findViewById(R.id.tv_goodsPromotion);
        cbGoods.setChecked(goods.isChecked());
        ((TextView) row.findViewById(R.id.tv_goodsName)).setText(goods.getItemName());
        ((TextView) row.findViewById(R.id.tv_goodsPrice)).setText("￥" + StringUtil.getIntOrDoubleString(goods.getCartPrice()));
        tvQty.setText(StringUtil.getIntOrDoubleString(goods.getRealQty()));
        PromotionNew promotion = Promotion.getPromotionMap().get(goods.getCurrentPromotionNo());
        tvGoodsPromotion.setText(promotion == null ? "选择促销" : promotion.getPromotionName());
        // The chooser shows the current promotion's name or a prompt, and is hidden when the goods
        // has no promotion numbers at all.
        tvGoodsPromotion.setVisibility(goods.getPromotionNos() == null || goods.getPromotionNos().isEmpty() ? View.GONE : View.VISIBLE);
        // One listener serves six views and picks the action by view id; the row itself and the
        // checkbox fall through to the check branch.
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type;
                if (v.getId() == R.id.tv_goodsPromotion) {
                    type = 0;
                } else if (v.getId() == R.id.tv_delete) {
                    type = 3;
                } else if (v.getId() == R.id.tv_minus || v.getId() == R.id.tv_plus) {
                    type = v.getId() == R.id.tv_minus ? 4 : 5;
                    // The quantity can't go below 1: at 1 a minus tap changes nothing and reports
                    // nothing; at 3 it becomes 2 and type 4 is reported.
                    if (type == 4 && goods.getRealQty() <= 1) {
                        return;
                    }
                    // The quantity is changed on the goods and shown at once; the fragment learns
                    // of the change through the callback below.
                    goods.setRealQty(goods.getRealQty() + (type == 4 ? -1 : 1));
                    tvQty.setText(StringUtil.getIntOrDoubleString(goods.getRealQty()));
                } else if (AppSetting.CART_IS_LONG_CLICK) {
                    // the click that ends a long touch
                    AppSetting.CART_IS_LONG_CLICK = false;
                    // Clears the flag and swallows this click, so nothing is toggled or reported.
                    return;
                } else {
                    // A tap on the checkbox has already toggled it, and a tap elsewhere on the row
                    // toggles it here, so both end in exactly one toggle.
                    if (v != cbGoods) {
                        cbGoods.toggle();
                    }
                    goods.setChecked(cbGoods.isChecked());
                    type = 1;
                }
                goodsClickListener.childPromotionChangeListener(groupPosition, childPosition, goods, type);
            }
        };
        for (View view : new View[]{row, cbGoods, tvGoodsPromotion, row.findViewById(R.id.tv_delete), row.findViewById(R.id.tv_minus), row.findViewById(R.id.tv_plus)}) {
            view.setOnClickListener(onClick);
        }
        // Returning true consumes the long press; the row view is passed on as the clicked view.
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                goodsLongTouchListener.onClick(v);
                return true;
            }
        });
        return row;
    }

    private View recommendRow(final Goods goods) {
        View row = inflate(R.layout.item_goods);
        TextView tvName = row.findViewById(R.id.tv_goodsName);
        // Goods without an item number mark the end of the recommendations: the row shows only the
        // no-more text and has no add button.
        if (goods.getItemNo() == null) {
            tvName.setText("—— 没有更多了 ——");
            return row;
        }
        tvName.setText(goods.getItemName());
        ((TextView) row.findViewById(R.id.tv_goodsPrice)).setText("￥" + StringUtil.getIntOrDoubleString(goods.getPrice()));
        TextView tvAdd = row.findViewById(R.id.tv_goodsQty);
        tvAdd.setText("加入购物车");
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Map<String, String> params = RequestsURL.getBaseMap();
                params.put("itemNo", goods.getItemNo());
                // Each tap adds exactly one of the goods.
                params.put("qty", "1");
                // The adapter's context must be an Activity, or this cast fails.
                OpickLoader.onPost((Activity) context, RequestsURL.getAddCart(), params, new ToastObserver() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        Goods added = baseBean.getData(Goods.class);
                        // The goods returned by the server is put in the shared map under its item
                        // number, the cart count is refreshed, and then the tapped view is passed
                        // to cartClickListener.
                        Constant.getCartGoodsesMap().put(added.getItemNo(), added);
                        MainAct.instance.setCartCount();
                        cartClickListener.onClick(v);
                    }
                });
            }
        });
        return row;
    }
}
