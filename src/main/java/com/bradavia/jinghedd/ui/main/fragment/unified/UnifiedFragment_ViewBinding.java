package com.bradavia.jinghedd.ui.main.fragment.unified;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavia.jinghedd.R;

/**
 * Wires five optional views to target.onClick, and clears those listeners on unbind.
 */
public class UnifiedFragment_ViewBinding implements Unbinder {
    private UnifiedFragment target;

    private View view2131231391;
    private View view2131231885;
    private View view2131231886;
    private View view2131231887;
    private View view2131231884;

    public UnifiedFragment_ViewBinding(final UnifiedFragment target, View source) {
        this.target = target;

        View view;
        view = source.findViewById(R.id.ll_topRight);
        // A view missing from the layout is skipped and its field stays null, which unbind checks
        // before clearing it.
        if (view != null) {
            view2131231391 = view;
            // The debouncing listener drops repeat clicks that come too quickly, so one tap
            // reaches onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.tv_chooseNormal);
        if (view != null) {
            view2131231885 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.tv_choosePrice);
        if (view != null) {
            view2131231886 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.tv_chooseSales);
        if (view != null) {
            view2131231887 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.tv_chooseBrand);
        if (view != null) {
            view2131231884 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        // A second unbind throws, so each binding must be unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target and the listeners lets the fragment be released even if the views
        // are still held elsewhere.
        target = null;

        if (view2131231391 != null) {
            view2131231391.setOnClickListener(null);
            view2131231391 = null;
        }
        if (view2131231885 != null) {
            view2131231885.setOnClickListener(null);
            view2131231885 = null;
        }
        if (view2131231886 != null) {
            view2131231886.setOnClickListener(null);
            view2131231886 = null;
        }
        if (view2131231887 != null) {
            view2131231887.setOnClickListener(null);
            view2131231887 = null;
        }
        if (view2131231884 != null) {
            view2131231884.setOnClickListener(null);
            view2131231884 = null;
        }
    }
}
