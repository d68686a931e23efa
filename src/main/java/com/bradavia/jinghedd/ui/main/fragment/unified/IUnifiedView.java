/*
 * Contract for the unified goods screen. Other code uses it to reach the category list, show or
 * refresh goods, report empty results, toggle two kinds of loading indicator, react to category
 * clicks, and open class-promotion and goods-purchase displays.
 */
package com.bradavia.jinghedd.ui.main.fragment.unified;

import android.widget.ExpandableListView;

import com.bradavia.jinghedd.bean.BGGoods;
import com.bradavia.jinghedd.bean.Goods;

import java.util.List;

public interface IUnifiedView {

    ExpandableListView getExpandableListView();

    //设置商品
    void setAdapter(List<Goods> goodses, boolean isAdd);

    //展示空数据
    void noFind(String str);

    //显示加载框
    void showLoading();

    //隐藏加载框
    void hideLoading();

    //分类点击
    void groupClick();

    //刷新商品数据
    void freshGoods();

    //显示分类活动
    void showClsMsg(List<BGGoods> list);

    //显示商品购买的Dialog框
    void showGoodsDialog(List<Goods> goodses, String str);

    //显示新的加载框
    void showNewLoading();

    //隐藏新的加载框
    void hideNewLoading();
}
