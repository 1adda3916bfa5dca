/*
 * Fragment for one category page of the new menu screen, filled by a listener on the activity's
 * shared TabLayout. onCreate takes the category and menu lists from MenuNewActivity, and
 * onActivityCreated loads the foodcourt, the tenant and the stored transaction. On each tab
 * selection it copies the menu items of the selected category into menuListFiltered. After a short
 * delay it shows them in the RecyclerView, or shows the empty-state ScrollView when there are
 * none. No page-specific arguments are stored, so the selected tab's text alone decides which
 * items appear.
 */
package com.dalvevan.jajananrakyatuser.activity.menunew;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.dalvevan.jajananrakyatuser.R;
import com.dalvevan.jajananrakyatuser.adapter.MenuAdapter;
import com.dalvevan.jajananrakyatuser.helper.SessionManager;
import com.dalvevan.jajananrakyatuser.helper.database.TransaksiDataSource;
import com.dalvevan.jajananrakyatuser.model.Kategori;
import com.dalvevan.jajananrakyatuser.model.MasterTransaksiModel;
import com.dalvevan.jajananrakyatuser.model.TenantModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MenuNewFragment extends Fragment {

    /**
     * Empty-state view, shown when the selected category has no items.
     */
    private ScrollView scroll;
    private RecyclerView recyclerViewDemo;
    private TabLayout tabLayout;

    private int positionTab;
    private String nameTab;

    private List<TenantModel> menuList = new ArrayList<>();
    /**
     * Reused across selections: each tab change clears and refills it, then hands it to a new
     * MenuAdapter.
     */
    private List<TenantModel> menuListFiltered = new ArrayList<>();
    private List<Kategori> kategoriList = new ArrayList<>();

    private TransaksiDataSource dataSource;
    private MasterTransaksiModel masterTransaksiModel = new MasterTransaksiModel();
    private SessionManager session;
    private String foodcourtCode, tenantName, tenantCode, transaksiCode;
    private TabLayout.OnTabSelectedListener tabListener;

    /**
     * The bundle is empty, so a page learns its category only from the tab text when a tab is
     * selected.
     */
    public static MenuNewFragment newInstance() {
        MenuNewFragment fragment = new MenuNewFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast means this fragment works only inside MenuNewActivity. Both lists are
        // references to the activity's fields, and showMenu sets the menu before the pager creates
        // fragments.
        menuList = ((MenuNewActivity) getActivity()).dataMenu();
        kategoriList = ((MenuNewActivity) getActivity()).dataKategori();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_new, container, false);
        tabLayout = getActivity().findViewById(R.id.tabs);
        recyclerViewDemo = view.findViewById(R.id.recyclerViewDemo);
        scroll = view.findViewById(R.id.scroll);
        recyclerViewDemo.setLayoutManager(new LinearLayoutManager(getContext()));

        // The listener is attached to the activity's shared TabLayout, so every fragment with a
        // view refilters on each tab selection, not only the visible one. It goes with the view.
        tabLayout.addOnTabSelectedListener(tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                positionTab = tab.getPosition();
                nameTab = tab.getText().toString();
                menuListFiltered.clear();

                // Example: tab text X with menu items in categories X, Y, X adds two items. If two
                // categories share a name, matching items are added once per match.
                for (int i = 0; i < kategoriList.size(); i++) {
                    if (tab.getText().equals(kategoriList.get(i).getKategoriName())) {
                        for (TenantModel menuModel : menuList) {
                            if (menuModel.getKategoriName().equals(kategoriList.get(i).getKategoriName())) {
                                menuListFiltered.add(menuModel);
                            }
                        }

                        // The Handler is bound to the thread calling onTabSelected, and
                        // postDelayed moves the view update 100 ms past the tab callback.
                        // runOnUiThread then runs the block at once when already on the UI thread.
                        Handler handler = new Handler();
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (menuListFiltered.size() > 0) {
                                            recyclerViewDemo.setVisibility(View.VISIBLE);
                                            scroll.setVisibility(View.GONE);
                                        } else {
                                            recyclerViewDemo.setVisibility(View.GONE);
                                            scroll.setVisibility(View.VISIBLE);
                                        }

                                        // The transaction code comes from masterTransaksiModel as
                                        // loaded in onActivityCreated.
                                        recyclerViewDemo.setAdapter(
                                                new MenuAdapter(menuListFiltered,
                                                        getContext(),
                                                        foodcourtCode,
                                                        tenantCode,
                                                        tenantName,
                                                        masterTransaksiModel.getTransaksiCode()));
                                    }
                                });
                            }
                        };
                        handler.postDelayed(runnable, 100);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        return view;
    }

    @Override
    public void onDestroyView() {
        // Without this removal, the activity's TabLayout would keep calling this listener against
        // the destroyed views and would keep this fragment reachable.
        tabLayout.removeOnTabSelectedListener(tabListener);
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the fields used by the delayed adapter block are filled here
        // rather than in onCreate.
        dataSource = new TransaksiDataSource(getContext());
        session = new SessionManager(getContext());
        HashMap<String, String> foodcourt = session.getDataFoodcourt();
        HashMap<String, String> tenant = session.getDataTenant();

        foodcourtCode = foodcourt.get("foodcourtCode");
        tenantName = tenant.get("tenantName");
        tenantCode = tenant.get("tenantCode");

        // Same lookup by foodcourt code as in MenuNewActivity.onCreate.
        masterTransaksiModel = dataSource.getMasterTransaksiFoodcourt(foodcourtCode);
    }

}
