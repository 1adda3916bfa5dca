package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SectionedRecyclerViewAdapter library (not served by any registry): lays the
 * added sections out one after another, each as its header followed by its items.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<StatelessSection> sections = new ArrayList<>();

    public void addSection(StatelessSection section) {
        sections.add(section);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (StatelessSection section : sections) {
            count += 1 + section.getContentItemsTotal();
        }
        return count;
    }

    /**
     * Even view types are the header of section type / 2, odd ones its items.
     */
    @Override
    public int getItemViewType(int position) {
        // This stub uses only two view types per section, one for the header and one for the
        // items, and always counts a header. The library reserves six types per section for footer
        // and load states, and skips hidden sections and sections without a header.
        for (int i = 0; i < sections.size(); i++) {
            int size = 1 + sections.get(i).getContentItemsTotal();
            if (position < size) {
                return 2 * i + (position == 0 ? 0 : 1);
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException("No item at this position");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StatelessSection section = sections.get(viewType / 2);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType % 2 == 0) {
            return section.getHeaderViewHolder(inflater.inflate(section.headerResourceId, parent, false));
        }
        return section.getItemViewHolder(inflater.inflate(section.itemResourceId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        for (StatelessSection section : sections) {
            int size = 1 + section.getContentItemsTotal();
            if (position < size) {
                if (position == 0) {
                    section.onBindHeaderViewHolder(holder);
                } else {
                    section.onBindItemViewHolder(holder, position - 1);
                }
                return;
            }
            position -= size;
        }
    }
}
