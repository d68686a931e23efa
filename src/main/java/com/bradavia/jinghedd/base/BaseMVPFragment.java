/*
 * Gives every page the same setup order: build the view, bind its fields, create the presenter,
 * point the presenter back at the page, then run the page's own init. The page also owns one
 * loading dialog, which it reuses across calls and dismisses when the view goes.
 */
package com.bradavia.jinghedd.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradavia.jinghedd.R;
import com.bradavia.jinghedd.utils.system.Tools;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Page base: makes the page's view, binds it with ButterKnife, creates the presenter with this
 * page as its view, then calls init.
 */
public abstract class BaseMVPFragment<V, P extends BasePresenter<V>> extends Fragment {
    protected P presenter;
    protected Activity activity;
    private View rootView;
    private Unbinder unbinder;
    private ProgressDialog loading;

    protected abstract View initView(LayoutInflater inflater);

    public abstract P initPresenter();

    protected abstract void init(Bundle bundle);

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set first, so initView and init can already use activity.
        activity = getActivity();
        rootView = initView(inflater);
        unbinder = ButterKnife.bind(this, rootView);
        presenter = initPresenter();
        // Unchecked cast: nothing here checks that the page really is a V, and a mismatch shows up
        // only when the presenter uses mView.
        presenter.mView = (V) this;
        // Runs last, so init can call presenter methods that reach the page through mView.
        init(savedInstanceState);
        return rootView;
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Tools.openActivity(activity, cls, bundle);
    }

    public void initTopRightImg(int resId) {
        // The layout must contain iv_topRight and rootView must already exist, so call this only
        // from init onward.
        ImageView topRight = rootView.findViewById(R.id.iv_topRight);
        topRight.setImageResource(resId);
        topRight.setVisibility(View.VISIBLE);
    }

    public void bShowLoading(boolean cancelable, String msg) {
        // The dialog is made on first use and then reused, and each call overwrites its cancelable
        // flag and its message.
        if (loading == null) {
            loading = new ProgressDialog(activity);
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

    public void bShowNewLoading(boolean cancelable) {
        bShowLoading(cancelable, "请稍候...");
    }

    public void bHideNewLoading() {
        bHideLoading();
    }

    @Override
    public void onDestroyView() {
        // Dismisses any open dialog before the bound views are released.
        bHideLoading();
        unbinder.unbind();
        super.onDestroyView();
    }
}
