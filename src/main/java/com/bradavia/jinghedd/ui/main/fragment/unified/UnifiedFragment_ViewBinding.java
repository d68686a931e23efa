/*
 * Connects the clickable header and sort views of UnifiedFragment's layout to its onClick handler.
 * The constructor looks up five views by id in source, keeps each one it finds, and gives it a
 * debouncing listener that forwards the click. unbind later removes those listeners and drops all
 * references. unbind may run only once: it clears target and throws if target is already null.
 */
package com.bradavia.jinghedd.ui.main.fragment.unified;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavia.jinghedd.R;

public class UnifiedFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A null value marks the bindings as already released.
     */
    private UnifiedFragment target;

    private View llTopRight;
    private View tvChooseNormal;
    private View tvChoosePrice;
    private View tvChooseSales;
    private View tvChooseBrand;

    public UnifiedFragment_ViewBinding(final UnifiedFragment target, View source) {
        this.target = target;

        // Each id is optional. A view missing from source is skipped and its field stays null, and
        // unbind checks for that before clearing.
        View view;
        view = source.findViewById(R.id.ll_topRight);
        if (view != null) {
            llTopRight = view;
            // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before calling
            // doClick. All five views share the fragment's single onClick, which must tell them
            // apart by v.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(R.id.tv_chooseNormal);
        if (view != null) {
            tvChooseNormal = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(R.id.tv_choosePrice);
        if (view != null) {
            tvChoosePrice = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(R.id.tv_chooseSales);
        if (view != null) {
            tvChooseSales = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(R.id.tv_chooseBrand);
        if (view != null) {
            tvChooseBrand = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the listeners, so a second call fails the check above.
        target = null;

        // Removing the listeners stops clicks from reaching the fragment after unbinding.
        if (llTopRight != null) {
            llTopRight.setOnClickListener(null);
            llTopRight = null;
        }
        if (tvChooseNormal != null) {
            tvChooseNormal.setOnClickListener(null);
            tvChooseNormal = null;
        }
        if (tvChoosePrice != null) {
            tvChoosePrice.setOnClickListener(null);
            tvChoosePrice = null;
        }
        if (tvChooseSales != null) {
            tvChooseSales.setOnClickListener(null);
            tvChooseSales = null;
        }
        if (tvChooseBrand != null) {
            tvChooseBrand.setOnClickListener(null);
            tvChooseBrand = null;
        }
    }
}
