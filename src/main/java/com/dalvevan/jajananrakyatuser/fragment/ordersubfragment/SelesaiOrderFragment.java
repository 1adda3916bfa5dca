/*
 * Shows the user's orders of one status in a list that loads from the server, caches the fetched
 * rows in a local database and searches that cache as the user types. Histori sends the request,
 * and on a code 0 reply the rows become historiList. That list feeds both a fresh OrderListAdapter
 * and the tap handler that opens DetailTransaksiActivity for the tapped row. The search listener
 * replaces historiList and the adapter with rows read back from TransaksiDataSource, so taps index
 * the list on screen. Requests are sent on creation, on every resume, on pull-to-refresh and from
 * the refresh menu item.
 */
package com.dalvevan.jajananrakyatuser.fragment.ordersubfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevan.jajananrakyatuser.R;
import com.dalvevan.jajananrakyatuser.activity.transaksi.detail.DetailTransaksiActivity;
import com.dalvevan.jajananrakyatuser.adapter.OrderListAdapter;
import com.dalvevan.jajananrakyatuser.helper.JajananHanding;
import com.dalvevan.jajananrakyatuser.helper.SessionManager;
import com.dalvevan.jajananrakyatuser.helper.database.TransaksiDataSource;
import com.dalvevan.jajananrakyatuser.model.DataHistoriModel;
import com.dalvevan.jajananrakyatuser.retrofit.api.Api;
import com.dalvevan.jajananrakyatuser.retrofit.api.RestApiService;
import com.dalvevan.jajananrakyatuser.retrofit.deserialization.HistoriDeserialization;
import com.dalvevan.jajananrakyatuser.retrofit.responses.HistoriResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SelesaiOrderFragment extends Fragment {

    RecyclerView recyclerView;
    OrderListAdapter adapter;
    /**
     * Rows behind the current adapter; the tap handler reads the tapped position from this list,
     * so it is reassigned each time a new adapter is set.
     */
    List<DataHistoriModel> historiList = new ArrayList<>();

    SwipeRefreshLayout refreshLayout;
    /**
     * Read from SessionManager in onCreateView and reused by every later request.
     */
    String userToken;

    SearchView searchView;
    TransaksiDataSource dataSource;

    private SessionManager session;
    TextView emptyView;
    /**
     * The order status this tab lists: "1" finished here, "0" in progress in ProsesOrderFragment.
     */
    String status = "1";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called and the
        // refresh item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selesai_order, container, false);
        recyclerView = view.findViewById(R.id.recycler_selesai_order);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        session = new SessionManager(getContext());
        // getDataLogin fills absent fields with an empty string, so with no stored login the
        // request carries an empty token.
        userToken = session.getDataLogin().get(SessionManager.KEY_USER_TOKEN);
        // Retrofit delivers the reply later on the main thread, after this method has returned, so
        // the views found below are set by then.
        Histori(userToken);

        emptyView = view.findViewById(R.id.tv_empty);

        searchView = view.findViewById(R.id.svorder);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering is
                // done on each text change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                List<DataHistoriModel> list = new ArrayList<DataHistoriModel>();
                // An empty query lists every cached row for this status. Any other text searches
                // the cache with the same status.
                if (!query.matches("")) {
                    list = dataSource.searchDataHistoriModel(query, status);
                } else {
                    list = dataSource.getallDataHistoriModel(status);
                }

                if (list != null && list.size() > 0) {
                    // keep the click positions in line with the shown rows
                    historiList = list;
                    adapter = new OrderListAdapter(getActivity(), list, 1);
                    adapter.notifyDataSetChanged();
                    recyclerView.setAdapter(adapter);
                    emptyView.setVisibility(View.GONE);
                } else {
                    // A null or empty result gets a new empty list rather than null, so neither
                    // the adapter nor the tap handler has anything to index.
                    List<DataHistoriModel> dataHistoriModelList = new ArrayList<DataHistoriModel>();
                    historiList = dataHistoriModelList;
                    adapter = new OrderListAdapter(getActivity(), dataHistoriModelList, 1);
                    adapter.notifyDataSetChanged();
                    recyclerView.setAdapter(adapter);
                    emptyView.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        // The listener and ClickListener types come from ProsesOrderFragment; position is the
        // RecyclerView child position and indexes historiList.
        recyclerView.addOnItemTouchListener(new ProsesOrderFragment.RecyclerTouchListener(getActivity(), recyclerView, new ProsesOrderFragment.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Intent detailTransaksi = new Intent(getActivity(), DetailTransaksiActivity.class);
                // Both extras are read from the same row at tap time, so after a search the
                // filtered list is the one indexed.
                detailTransaksi.putExtra("transaksiCode", historiList.get(position).getTransaksiKode());
                detailTransaksi.putExtra("transaksiStatus", historiList.get(position).getTransaksiStatus());
                // This is the same status passed to the API and to the local queries.
                detailTransaksi.putExtra("status", status);
                startActivity(detailTransaksi);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Histori only enqueues the call, so the spinner is cleared at once, and the list
                // changes whenever the reply arrives.
                Histori(userToken);
                refreshLayout.setRefreshing(false);
            }
        });
        return view;
    }

    /**
     * Response code 0 replaces the list, caches the rows and shows the search box. Code 4 shows
     * the empty label and hides search. Any other code leaves the screen unchanged. Failures, and
     * an HTTP error status (no body), are passed to JajananHanding.
     */
    private void Histori(String userToken) {
        // A new service is built on every call, with HistoriDeserialization's converter producing
        // the HistoriResponse.
        RestApiService api = Api.getInstance().createService(RestApiService.class, HistoriDeserialization.converterFactory());
        Call<HistoriResponse> call = api.histori(userToken, status, "10", "0");
        call.enqueue(new Callback<HistoriResponse>() {
            @Override
            public void onResponse(Call<HistoriResponse> call, Response<HistoriResponse> response) {
                // Retrofit gives a null body for an unsuccessful HTTP status, so that case is
                // wrapped in HttpException, which JajananHanding only prints.
                if (response.body() == null) {
                    JajananHanding.handling(getActivity(), new HttpException(response));
                } else if (response.body().getCode() == 0) {
                    // historiList is the response's own list, which the adapter and the
                    // click handler then share.
                    historiList = response.body().getData();
                    adapter = new OrderListAdapter(getActivity(), historiList, 1);
                    // Layout manager and animator are replaced on every code 0 reply, not only the
                    // first.
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(adapter);
                    // Caches the fetched rows so typing in the search box queries them locally
                    // under the same status.
                    dataSource.insertListDataHistoriModel(historiList);
                    emptyView.setVisibility(View.GONE);
                    searchView.setVisibility(View.VISIBLE);
                } else if (response.body().getCode() == 4) {
                    // The previous adapter and rows stay in place under the label.
                    emptyView.setVisibility(View.VISIBLE);
                    searchView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<HistoriResponse> call, Throwable t) {
                JajananHanding.handling(getActivity(), t);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created after onCreateView has run; the search listener and the code 0 reply both use
        // it.
        dataSource = new TransaksiDataSource(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreateView's request, so
        // returning from DetailTransaksiActivity fetches the list again.
        Histori(userToken);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // menu_refresh supplies action_refresh, which onOptionsItemSelected maps to a new Histori
        // request.
        inflater.inflate(R.menu.menu_refresh, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_refresh) {
            Histori(userToken);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Turns taps and long presses on rows into listener calls, reporting through
     * ProsesOrderFragment.ClickListener rather than the interface declared below.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private ProsesOrderFragment.ClickListener clickListener;
        private GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ProsesOrderFragment.ClickListener listener) {
            clickListener = listener;
            // onSingleTapUp returning true makes the detector's onTouchEvent return true on the up
            // event that ends a tap.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent event) {
                    // Long presses are reported by the detector itself, using the row under the
                    // press point; nothing happens if no row is there.
                    View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                    if (child != null && listener != null) {
                        listener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
            View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
            // Because && short-circuits, the detector sees only events that land on a row while a
            // listener is set; the click fires when such an event ends a tap.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(event)) {
                clickListener.onClick(child, recyclerView.getChildPosition(child));
            }
            // Returning false never claims the gesture, so scrolling and the rows' own touch
            // handling carry on.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    /**
     * Row callbacks that receive the touched view and its child position.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
}
