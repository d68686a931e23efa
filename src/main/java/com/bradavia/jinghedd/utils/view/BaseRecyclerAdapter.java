/*
 * A RecyclerView adapter for one row layout. Subclasses fill rows in convert, setData swaps the
 * whole list, and an optional footer view takes the row of the list's last element.
 * onAttachedToRecyclerView keeps the RecyclerView for its scroll state. If a GridLayoutManager is
 * already set at that moment, it also makes the footer span a full row, so the layout manager must
 * be set before the adapter. BaseRecyclerHolder caches each row's views.
 */
package com.bradavia.jinghedd.utils.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of one row layout. A footer takes the place of the list's last item, which the caller
 * adds for it, and spans the whole grid row.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {
    /**
     * Any view type other than 0 marks the footer; ordinary rows use 0.
     */
    private static final int TYPE_FOOT = 1;
    private final Context context;
    private final int layoutId;
    private List<T> list = new ArrayList<>();
    private View footView;
    /**
     * Set on attach, and onBindViewHolder reads its scroll state, so binding needs the adapter
     * attached.
     */
    private RecyclerView recyclerView;

    public BaseRecyclerAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public abstract void convert(BaseRecyclerHolder holder, T item, int position, boolean isScrolling);

    public void setData(List<T> list) {
        // The given list is kept as it is, so later changes to it show on the next refresh.
        this.list = list;
        notifyDataSetChanged();
    }

    public void addAlreadyFootView(View footView) {
        // The list must already hold an element for the footer to take: with 5 elements the footer
        // is drawn at position 4, and element 4 is never converted.
        this.footView = footView;
        notifyDataSetChanged();
    }

    private boolean isFoot(int position) {
        return footView != null && position == list.size() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isFoot(position) ? TYPE_FOOT : 0;
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOT) {
            // The single footer view gets RecyclerView layout params so it fills the row's width.
            footView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseRecyclerHolder(footView);
        }
        return new BaseRecyclerHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
        if (!isFoot(position)) {
            // isScrolling is true while the list moves, letting convert skip costly work; the
            // footer position is never bound.
            convert(holder, list.get(position), position, recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // In a 2-column grid with the footer at position 4, the footer takes both
                    // columns and every other position takes one.
                    return isFoot(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }
}
