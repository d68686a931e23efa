/*
 * Both failure paths first show a toast, with the server's msg or the exception text, then call
 * onFailed; subclasses still have to write onSuccess.
 */
package com.bradavia.jinghedd.request;

import com.bradavia.jinghedd.base.BaseBean;
import com.bradavia.jinghedd.utils.view.ToastUtils;

/**
 * An observer whose failures show as a toast; onFailed then lets the caller tidy up.
 */
public abstract class ToastObserver extends DefaultObserver<BaseBean> {

    @Override
    public void onFail(BaseBean baseBean) {
        ToastUtils.showToast(baseBean.getMsg());
        onFailed();
    }

    @Override
    public void onException(int code, String msg) {
        ToastUtils.showToast(msg);
        onFailed();
    }

    protected void onFailed() {
    }
}
