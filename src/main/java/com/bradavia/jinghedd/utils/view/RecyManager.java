/*
 * Sets a GridLayoutManager that is not reversed on a RecyclerView. BaseRecyclerAdapter's footer
 * span needs this done before the adapter is set.
 */
package com.bradavia.jinghedd.utils.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyManager {

    // spanCount columns, laid out in orientation (1 is vertical)
    public static void setGridBase(Context context, RecyclerView recyclerView, int orientation, int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount, orientation, false));
    }
}
