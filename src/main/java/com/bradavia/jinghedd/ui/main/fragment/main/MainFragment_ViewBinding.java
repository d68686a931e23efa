/*
 * Wires click handling for a fixed set of views in a MainFragment layout to the fragment's single
 * onClick method, following ButterKnife's Unbinder contract. The constructor looks up each id
 * under the source view; when a view is found it keeps the reference and installs a
 * DebouncingOnClickListener that forwards the click to target.onClick. unbind() undoes this once:
 * it drops the fragment, then detaches every stored listener and clears the references. A view
 * missing from the layout is skipped in both directions, because its field stays null.
 */
package com.bradavia.jinghedd.ui.main.fragment.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavia.jinghedd.R;

/**
 * One instance belongs to one fragment view hierarchy; a new hierarchy needs a new binding, since
 * unbind leaves this object unusable.
 */
public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it as the flag that tells a first call
   * from a repeat.
   */
  private MainFragment target;

  /**
   * Each View field below holds its view only if findViewById found it, so unbind can tell which
   * listeners to remove; a field left null means the layout had no such id.
   */
  private View rlMessage;

  private View tvCallPhone;

  private View tvAllOrder;

  private View flDfk;

  private View flDsh;

  private View flYwc;

  private View flYqx;

  private View flYth;

  private View tvBalance;

  private View llCoupon;

  private View llExchange;

  private View llIntegral;

  private View tvCollect;

  private View llDisplay;

  private View llChangePas;

  private View llAdvice;

  private View llExitLogin;

  private View llServiceTel;

  private View tvInvoice;

  private View ivMainShop;

  private View flZt;

  private View flDh;

  private View flTh;

  private View tvBatch;

  private View ivScanBuy;

  /**
   * findViewById searches source and its descendants, so source must be the root, or an ancestor,
   * of the inflated fragment layout. Binding happens eagerly, all at once, in the order shown.
   */
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    // One local is reused for every lookup; each lookup overwrites it before the null check, so a
    // stale value never carries over between ids.
    View view;
    view = source.findViewById(R.id.rl_message);
    // Absence is tolerated rather than treated as an error, so one binding class works with layout
    // variants that omit some of these ids.
    if (view != null) {
      rlMessage = view;
      // The debouncing listener drops a click that arrives too soon after a previous debounced
      // click, so a double tap triggers onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // The anonymous class captures the constructor parameter, not the field. Nulling the
          // field in unbind therefore does not silence this listener; only removing the listener
          // from the view does.
          target.onClick(v);
        }
      });
    }
    // From here on every id repeats the same find, store and attach steps. All of them route to
    // the same onClick, which must therefore branch on v.getId().
    view = source.findViewById(R.id.tv_callPhone);
    if (view != null) {
      tvCallPhone = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.tv_allOrder);
    if (view != null) {
      tvAllOrder = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.fl_dfk);
    if (view != null) {
      flDfk = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.fl_dsh);
    if (view != null) {
      flDsh = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.fl_ywc);
    if (view != null) {
      flYwc = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.fl_yqx);
    if (view != null) {
      flYqx = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.fl_yth);
    if (view != null) {
      flYth = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.tv_balance);
    if (view != null) {
      tvBalance = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.ll_coupon);
    if (view != null) {
      llCoupon = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.ll_exchange);
    if (view != null) {
      llExchange = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.ll_integral);
    if (view != null) {
      llIntegral = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.tv_collect);
    if (view != null) {
      tvCollect = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.ll_display);
    if (view != null) {
      llDisplay = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.ll_changePas);
    if (view != null) {
      llChangePas = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.ll_advice);
    if (view != null) {
      llAdvice = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.ll_exitLogin);
    if (view != null) {
      llExitLogin = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.ll_serviceTel);
    if (view != null) {
      llServiceTel = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.tv_invoice);
    if (view != null) {
      tvInvoice = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    // If this id is present more than once in the hierarchy, findViewById returns only the first
    // match, and only that view gets a listener.
    view = source.findViewById(R.id.iv_mainShop);
    if (view != null) {
      ivMainShop = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.fl_zt);
    if (view != null) {
      flZt = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.fl_dh);
    if (view != null) {
      flDh = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.fl_th);
    if (view != null) {
      flTh = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.tv_batch);
    if (view != null) {
      tvBatch = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    // Last binding. Adding a new clickable view means adding a field, a block here and a matching
    // clear in unbind; otherwise its listener outlives the binding.
    view = source.findViewById(R.id.iv_scanBuy);
    if (view != null) {
      ivScanBuy = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  /**
   * Call it once, when the fragment's view is destroyed, so the views stop pointing back at the
   * fragment through their listeners.
   */
  @Override
  public void unbind() {
    // The field is read into a local so that the check and the nulling act on one snapshot.
    MainFragment target = this.target;
    // A repeat call always lands here, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the listeners are detached. If a later step threw, a retry
    // would still fail fast, because the repeat check already fires.
    this.target = null;

    // Setting the listener to null breaks the view-to-listener-to-fragment chain. Nulling the
    // field then lets this binding drop its own hold on the view.
    if (rlMessage != null) {
      rlMessage.setOnClickListener(null);
      rlMessage = null;
    }
    if (tvCallPhone != null) {
      tvCallPhone.setOnClickListener(null);
      tvCallPhone = null;
    }
    if (tvAllOrder != null) {
      tvAllOrder.setOnClickListener(null);
      tvAllOrder = null;
    }
    if (flDfk != null) {
      flDfk.setOnClickListener(null);
      flDfk = null;
    }
    if (flDsh != null) {
      flDsh.setOnClickListener(null);
      flDsh = null;
    }
    if (flYwc != null) {
      flYwc.setOnClickListener(null);
      flYwc = null;
    }
    if (flYqx != null) {
      flYqx.setOnClickListener(null);
      flYqx = null;
    }
    if (flYth != null) {
      flYth.setOnClickListener(null);
      flYth = null;
    }
    // Views that were never found are skipped by the null check, so unbind works on the same
    // layout variants the constructor allowed.
    if (tvBalance != null) {
      tvBalance.setOnClickListener(null);
      tvBalance = null;
    }
    if (llCoupon != null) {
      llCoupon.setOnClickListener(null);
      llCoupon = null;
    }
    if (llExchange != null) {
      llExchange.setOnClickListener(null);
      llExchange = null;
    }
    if (llIntegral != null) {
      llIntegral.setOnClickListener(null);
      llIntegral = null;
    }
    if (tvCollect != null) {
      tvCollect.setOnClickListener(null);
      tvCollect = null;
    }
    if (llDisplay != null) {
      llDisplay.setOnClickListener(null);
      llDisplay = null;
    }
    if (llChangePas != null) {
      llChangePas.setOnClickListener(null);
      llChangePas = null;
    }
    if (llAdvice != null) {
      llAdvice.setOnClickListener(null);
      llAdvice = null;
    }
    if (llExitLogin != null) {
      llExitLogin.setOnClickListener(null);
      llExitLogin = null;
    }
    if (llServiceTel != null) {
      llServiceTel.setOnClickListener(null);
      llServiceTel = null;
    }
    if (tvInvoice != null) {
      tvInvoice.setOnClickListener(null);
      tvInvoice = null;
    }
    if (ivMainShop != null) {
      ivMainShop.setOnClickListener(null);
      ivMainShop = null;
    }
    if (flZt != null) {
      flZt.setOnClickListener(null);
      flZt = null;
    }
    if (flDh != null) {
      flDh.setOnClickListener(null);
      flDh = null;
    }
    if (flTh != null) {
      flTh.setOnClickListener(null);
      flTh = null;
    }
    if (tvBatch != null) {
      tvBatch.setOnClickListener(null);
      tvBatch = null;
    }
    // After the final clear, every field is null, and any further call to unbind throws.
    if (ivScanBuy != null) {
      ivScanBuy.setOnClickListener(null);
      ivScanBuy = null;
    }
  }
}
