package com.dalvevan.jajananrakyatuser.fragment.ordersubfragment;

/**
 * Orders in progress (status "0"): SelesaiOrderFragment's list, cache, search and refresh for that
 * status. The row listener types, ClickListener and RecyclerTouchListener, stand in
 * SelesaiOrderFragment and are inherited here.
 */
public class ProsesOrderFragment extends SelesaiOrderFragment {

    public ProsesOrderFragment() {
        status = "0";
    }
}
