/*
 * Reads the balance once, when the view is created, so it is not refreshed while the view lives.
 * Taps are routed by id either to the recharge screen, which is given that balance, or to scan
 * buy.
 */
package com.bradavia.jinghedd.ui.main.fragment.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.jinghedd.R;
import com.bradavia.jinghedd.constant.Constant;
import com.bradavia.jinghedd.ui.mine.recharge.Act_Recharge;
import com.bradavia.jinghedd.ui.order_pay.scan_buy.ScanBuyActivity;
import com.bradavia.jinghedd.utils.system.Tools;
import com.bradavia.jinghedd.utils.text.StringUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The "mine" page: the admin's balance, which opens the recharge screen, and scan buy.
 */
public class MainFragment extends Fragment {
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fra_main, container, false);
        // Bound here and released in onDestroyView before the superclass tears the view down.
        unbinder = ButterKnife.bind(this, view);
        ((TextView) view.findViewById(R.id.tv_balance)).setText(StringUtil.getIntOrDoubleString(Constant.getAdmin().getCzAmt()));
        return view;
    }

    public void onClick(View view) {
        // Ids other than the two below are ignored.
        switch (view.getId()) {
            case R.id.tv_balance:
                Bundle bundle = new Bundle();
                // The recharge screen gets the current balance under the key czAmt.
                bundle.putDouble("czAmt", Constant.getAdmin().getCzAmt());
                Tools.openActivity(getActivity(), Act_Recharge.class, bundle);
                break;
            case R.id.iv_scanBuy:
                Tools.openActivity(getActivity(), ScanBuyActivity.class, null);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }
}
