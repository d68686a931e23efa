/*
 * Copies twelve views of the cart layout into the fragment's fields when it is constructed, and
 * sets them all back to null on unbind. The binding keeps its target only between these two calls,
 * so unbind works once and any second call throws.
 */
package com.bradavia.jinghedd.ui.main.fragment.cart_new;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradavia.jinghedd.R;

/**
 * ButterKnife binding: finds the views CartNewFragment reads; the fragment sets its own listeners.
 */
public class CartNewFragment_ViewBinding implements Unbinder {
  private CartNewFragment target;

  /**
   * Each lookup throws, naming the quoted field, if the layout has no view with that id or the
   * view is of another type, so the inflated layout must contain all twelve ids.
   */
  @UiThread
  public CartNewFragment_ViewBinding(CartNewFragment target, View source) {
    this.target = target;

    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", RelativeLayout.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tvTopTitle'", TextView.class);
    target.llTopRight = Utils.findRequiredViewAsType(source, R.id.ll_topRight, "field 'llTopRight'", LinearLayout.class);
    target.swipeRefresh_cartNew = Utils.findRequiredViewAsType(source, R.id.swipeRefresh_cartNew, "field 'swipeRefresh_cartNew'", SwipeRefreshLayout.class);
    target.expandListViewCart = Utils.findRequiredViewAsType(source, R.id.expandListView_cart, "field 'expandListViewCart'", ExpandableListView.class);
    target.rlCartBottom = Utils.findRequiredViewAsType(source, R.id.rl_cartBottom, "field 'rlCartBottom'", RelativeLayout.class);
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_selectAll, "field 'cbSelectAll'", CheckBox.class);
    target.tv_checkAll = Utils.findRequiredViewAsType(source, R.id.tv_checkAll, "field 'tv_checkAll'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_orderPrice, "field 'tvOrderPrice'", TextView.class);
    target.tvGoodsTypeCount = Utils.findRequiredViewAsType(source, R.id.tv_goodsTypeCount, "field 'tvGoodsTypeCount'", TextView.class);
    target.tvToPay = Utils.findRequiredViewAsType(source, R.id.tv_toPay, "field 'tvToPay'", TextView.class);
    target.rlFraCartNew = Utils.findRequiredViewAsType(source, R.id.rl_fraCartNew, "field 'rlFraCartNew'", RelativeLayout.class);
  }

  /**
   * Releases the fragment's references to its views, so the views of a discarded layout are not
   * kept alive through the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    CartNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind hit the exception above instead of
    // nulling the fields again.
    this.target = null;

    target.layout_top = null;
    target.tvTopTitle = null;
    target.llTopRight = null;
    target.swipeRefresh_cartNew = null;
    target.expandListViewCart = null;
    target.rlCartBottom = null;
    target.cbSelectAll = null;
    target.tv_checkAll = null;
    target.tvOrderPrice = null;
    target.tvGoodsTypeCount = null;
    target.tvToPay = null;
    target.rlFraCartNew = null;
  }
}
