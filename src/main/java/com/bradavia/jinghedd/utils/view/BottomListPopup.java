/*
 * Base for bottom popups whose content is a white vertical LinearLayout. Subclasses call
 * clearRows, then addRow for each entry, then show.
 */
package com.bradavia.jinghedd.utils.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradavia.jinghedd.R;

/**
 * A popup at the bottom of the screen listing rows of text; the cart's popups build on it.
 */
public class BottomListPopup extends PopupWindow {
    protected final Context context;
    private final LinearLayout list;

    public BottomListPopup(Context context) {
        // Full width, as tall as its rows, and focusable through the last argument.
        super(new LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        list = (LinearLayout) getContentView();
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
    }

    protected void clearRows() {
        list.removeAllViews();
    }

    /**
     * A null listener leaves a row that does nothing when tapped, as in CartPopupWindow's heading.
     */
    protected void addRow(String text, int colorRes, View.OnClickListener onClick) {
        TextView row = new TextView(context);
        // Padding is in pixels, 40 on every side.
        row.setPadding(40, 40, 40, 40);
        row.setText(text);
        row.setTextColor(ContextCompat.getColor(context, colorRes));
        row.setOnClickListener(onClick);
        list.addView(row);
    }

    protected void show(View parent) {
        // Pinned to the parent window's bottom edge with no offset.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
