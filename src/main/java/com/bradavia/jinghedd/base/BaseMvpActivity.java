/*
 * Gives every screen one setup order: set the layout, bind its views, create the presenter, point
 * the presenter at the screen, then run init. A single loading dialog, made on first use, serves
 * every show and hide call.
 */
package com.bradavia.jinghedd.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.bradavia.jinghedd.utils.system.Tools;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Screen base: sets the layout, binds it with ButterKnife, creates the presenter with this screen
 * as its view, then calls init.
 */
public abstract class BaseMvpActivity<V, P extends BasePresenter<V>> extends RxAppCompatActivity {
    protected P presenter;
    protected Activity activity;
    private Unbinder unbinder;
    private ProgressDialog loading;

    public abstract P initPresenter();

    protected abstract void init(Bundle savedInstanceState);

    protected abstract int initViewId();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The layout has to be set before binding, because ButterKnife looks up the views inside
        // it.
        setContentView(initViewId());
        unbinder = ButterKnife.bind(this);
        presenter = initPresenter();
        // Unchecked cast: the screen must really be a V for the presenter to use it.
        presenter.mView = (V) this;
        init(savedInstanceState);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Tools.openActivity(this, cls, bundle);
    }

    public void bShowLoading(boolean cancelable, String msg) {
        if (loading == null) {
            loading = new ProgressDialog(this);
        }
        loading.setCancelable(cancelable);
        loading.setMessage(msg);
        loading.show();
    }

    public void bHideLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the loading dialog before the screen goes and its bindings are released.
        bHideLoading();
        unbinder.unbind();
        super.onDestroy();
    }
}
