package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the SectionedRecyclerViewAdapter library (not served by any registry): one section,
 * a header and its items, each inflated from the layout given here by SectionedRecyclerViewAdapter.
 */
public abstract class StatelessSection {

    final int headerResourceId;
    final int itemResourceId;

    public StatelessSection(int headerResourceId, int itemResourceId) {
        this.headerResourceId = headerResourceId;
        this.itemResourceId = itemResourceId;
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder getHeaderViewHolder(View view);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder);
}
