/*
 * A row holder whose getView looks each id up once in itemView and caches it in a SparseArray.
 * setText and setTextColor return the holder so calls chain.
 */
package com.bradavia.jinghedd.utils.view;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * A row of BaseRecyclerAdapter; keeps the views it has looked up.
 */
public class BaseRecyclerHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseRecyclerHolder(View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id caches null, so it is searched again on the next call.
            views.put(viewId, view);
        }
        return view;
    }

    public BaseRecyclerHolder setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    /**
     * colorRes is a color resource id, resolved with the row's own context, not a color value.
     */
    public BaseRecyclerHolder setTextColor(int viewId, int colorRes) {
        ((TextView) getView(viewId)).setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
        return this;
    }
}
