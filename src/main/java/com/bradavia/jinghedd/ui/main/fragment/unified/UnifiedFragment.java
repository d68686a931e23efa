/*
 * Runs the category page: a class list beside a grid of the chosen class's goods, with the
 * presenter doing all loading and the view only drawing what it is given. Choosing a class or a
 * sort tab calls the presenter, which answers through setAdapter, noFind, showClsMsg and the
 * loading methods; scrolling to the bottom asks it for the next page. Goods rows show how many are
 * already in the cart, read from Constant's shared map, and tapping one opens a dialog that adds
 * it through the presenter.
 */
package com.bradavia.jinghedd.ui.main.fragment.unified;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bradavia.jinghedd.R;
import com.bradavia.jinghedd.base.BaseMVPFragment;
import com.bradavia.jinghedd.bean.BGGoods;
import com.bradavia.jinghedd.bean.Goods;
import com.bradavia.jinghedd.constant.Constant;
import com.bradavia.jinghedd.utils.text.StringUtil;
import com.bradavia.jinghedd.utils.view.BaseRecyclerAdapter;
import com.bradavia.jinghedd.utils.view.BaseRecyclerHolder;
import com.bradavia.jinghedd.utils.view.RecyManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The category page: classes, and the chosen class's goods in the chosen order, page by page.
 */
public class UnifiedFragment extends BaseMVPFragment<IUnifiedView, UnifiedPresenter> implements IUnifiedView {
    ExpandableListView elvCls;
    RecyclerView rcyGoods;
    TextView tvNoFind;
    TextView tvClsMsg;
    /**
     * The sort tabs in index order are normal, price, sales and brand; that index is what
     * setSortType receives.
     */
    private TextView[] sortTabs;
    private View view;
    /**
     * The adapter's backing list is kept and changed in place, so the adapter always sees the same
     * instance.
     */
    private final List<Goods> goodsList = new ArrayList<>();
    private BaseRecyclerAdapter<Goods> goodsAdapter;

    /**
     * The root is kept because init looks up every view from it.
     */
    @Override
    protected View initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fra_unified, null);
        return view;
    }

    @Override
    public UnifiedPresenter initPresenter() {
        return new UnifiedPresenter(this);
    }

    @Override
    protected void init(Bundle bundle) {
        elvCls = view.findViewById(R.id.elv_cls);
        rcyGoods = view.findViewById(R.id.rcy_goods);
        tvNoFind = view.findViewById(R.id.tv_noFind);
        tvClsMsg = view.findViewById(R.id.tv_clsMsg);
        sortTabs = new TextView[]{view.findViewById(R.id.tv_chooseNormal), view.findViewById(R.id.tv_choosePrice),
                view.findViewById(R.id.tv_chooseSales), view.findViewById(R.id.tv_chooseBrand)};
        elvCls.setGroupIndicator(null);
        elvCls.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A group tap selects the class with child -1; returning false lets the list still
                // expand or collapse the group.
                presenter.selectCls(groupPosition, -1);
                return false;
            }
        });
        elvCls.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                presenter.selectCls(groupPosition, childPosition);
                // Returning true marks the child tap as handled.
                return true;
            }
        });
        // A grid with one column, so the goods appear as a vertical list.
        RecyManager.setGridBase(activity, rcyGoods, RecyclerView.VERTICAL, 1);
        goodsAdapter = new BaseRecyclerAdapter<Goods>(activity, R.layout.item_goods) {
            @Override
            public void convert(BaseRecyclerHolder holder, final Goods item, int position, boolean isScrolling) {
                Goods inCart = Constant.getCartGoodsesMap().get(item.getItemNo());
                // The quantity text stays empty unless the item number is in the cart map, in
                // which case it shows the cart quantity.
                holder.setText(R.id.tv_goodsName, item.getItemName())
                        .setText(R.id.tv_goodsPrice, "￥" + StringUtil.getIntOrDoubleString(item.getPrice()))
                        .setText(R.id.tv_goodsQty, inCart == null ? "" : "已加" + StringUtil.getIntOrDoubleString(inCart.getRealQty()));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap offers just this one goods, with its name as the title.
                        showGoodsDialog(Collections.singletonList(item), item.getItemName());
                    }
                });
            }
        };
        goodsAdapter.setData(goodsList);
        rcyGoods.setAdapter(goodsAdapter);
        rcyGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // This runs on every scroll event once the list can't scroll further down, so
                // getGoods(true) may be called more than once while the list sits at its end.
                if (!recyclerView.canScrollVertically(1)) {
                    presenter.getGoods(true);
                }
            }
        });
        // The first tab is highlighted before the classes are requested.
        markSort(0);
        presenter.getClassify();
    }

    public void onClick(View v) {
        for (int i = 0; i < sortTabs.length; i++) {
            // Tabs are matched by identity; a view that is not a tab changes nothing.
            if (sortTabs[i] == v) {
                markSort(i);
                presenter.setSortType(i);
            }
        }
    }

    private void markSort(int index) {
        for (int i = 0; i < sortTabs.length; i++) {
            // Only the tab at the given index gets the theme colour; the rest are set to grey.
            sortTabs[i].setTextColor(ContextCompat.getColor(activity, i == index ? R.color.themeCorlor : R.color.gray_333));
        }
    }

    @Override
    public ExpandableListView getExpandableListView() {
        return elvCls;
    }

    @Override
    public void setAdapter(List<Goods> goodses, boolean isAdd) {
        // A fresh result replaces the list and scrolls to the top; a further page is appended at
        // the end.
        if (!isAdd) {
            goodsList.clear();
            rcyGoods.scrollToPosition(0);
        }
        goodsList.addAll(goodses);
        goodsAdapter.notifyDataSetChanged();
        tvNoFind.setVisibility(View.GONE);
        rcyGoods.setVisibility(View.VISIBLE);
    }

    @Override
    public void noFind(String str) {
        // No results clear the list and show the given message in place of the grid.
        goodsList.clear();
        goodsAdapter.notifyDataSetChanged();
        tvNoFind.setText(str);
        tvNoFind.setVisibility(View.VISIBLE);
        rcyGoods.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        bShowLoading(true, "正在加载中...");
    }

    @Override
    public void hideLoading() {
        bHideLoading();
    }

    /**
     * The class list's adapter must be a BaseExpandableListAdapter for this refresh cast to work.
     */
    @Override
    public void groupClick() {
        ((BaseExpandableListAdapter) elvCls.getExpandableListAdapter()).notifyDataSetChanged();
    }

    @Override
    public void freshGoods() {
        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showClsMsg(List<BGGoods> list) {
        StringBuilder msg = new StringBuilder();
        for (BGGoods bgGoods : list) {
            // Promotion names are joined one per line, so A and B give A, a newline, then B; an
            // empty list hides the text.
            msg.append(msg.length() == 0 ? "" : "\n").append(bgGoods.getPromotionName());
        }
        tvClsMsg.setText(msg);
        tvClsMsg.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showGoodsDialog(final List<Goods> goodses, String str) {
        StringBuilder msg = new StringBuilder();
        for (Goods goods : goodses) {
            // Each goods becomes a name-and-price line, and the lines are joined as above.
            msg.append(msg.length() == 0 ? "" : "\n").append(goods.getItemName()).append("  ￥").append(StringUtil.getIntOrDoubleString(goods.getPrice()));
        }
        new AlertDialog.Builder(activity).setTitle(str).setMessage(msg).setNegativeButton("取消", null)
                .setPositiveButton("加入购物车", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming adds every listed goods, with one presenter call each.
                        for (Goods goods : goodses) {
                            presenter.addCart(goods);
                        }
                    }
                }).show();
    }

    @Override
    public void showNewLoading() {
        bShowNewLoading(false);
    }

    @Override
    public void hideNewLoading() {
        bHideNewLoading();
    }
}
