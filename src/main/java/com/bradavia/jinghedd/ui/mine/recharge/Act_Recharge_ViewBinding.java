/*
 * Connects Act_Recharge to its layout. It looks up the balance text, the balance label and the
 * recharge list and stores them in the activity's fields. Clicks on the back, WeChat and Alipay
 * views go to onViewClicked through DebouncingOnClickListener. The three click views are kept so
 * unbind can detach their listeners. unbind also nulls the bound fields and works only once; a
 * second call throws IllegalStateException.
 */
package com.bradavia.jinghedd.ui.mine.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradavia.jinghedd.R;

public class Act_Recharge_ViewBinding implements Unbinder {
  private Act_Recharge target;

  private View ivBack;

  private View tvWx;

  private View tvZfb;

  @UiThread
  public Act_Recharge_ViewBinding(Act_Recharge target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Act_Recharge_ViewBinding(final Act_Recharge target, View source) {
    this.target = target;

    View view;
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.rcyRecharge = Utils.findRequiredViewAsType(source, R.id.rcy_recharge, "field 'rcyRecharge'", RecyclerView.class);
    target.tv_balanceText = Utils.findRequiredViewAsType(source, R.id.tv_balanceText, "field 'tv_balanceText'", TextView.class);
    // findRequiredView fails when the id is absent under source, so each of these ids must exist
    // in the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx, "method 'onViewClicked'");
    tvWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zfb, "method 'onViewClicked'");
    tvZfb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Act_Recharge target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBalance = null;
    target.rcyRecharge = null;
    target.tv_balanceText = null;

    ivBack.setOnClickListener(null);
    ivBack = null;
    tvWx.setOnClickListener(null);
    tvWx = null;
    tvZfb.setOnClickListener(null);
    tvZfb = null;
  }
}
