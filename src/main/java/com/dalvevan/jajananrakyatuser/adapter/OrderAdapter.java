/*
 * Supplies two pages for a ViewPager: position 0 is a ProsesOrderFragment titled "Proses" and
 * position 1 is a SelesaiOrderFragment titled "Selesai". getCount returns 2, which keeps positions
 * inside the switch cases; any other position would get a null fragment and null title.
 */
package com.dalvevan.jajananrakyatuser.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalvevan.jajananrakyatuser.fragment.ordersubfragment.ProsesOrderFragment;
import com.dalvevan.jajananrakyatuser.fragment.ordersubfragment.SelesaiOrderFragment;

public class OrderAdapter extends FragmentPagerAdapter {

    public OrderAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new ProsesOrderFragment();
                break;
            case 1:
                fragment = new SelesaiOrderFragment();
                break;
        }

        return fragment;

    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        switch (position) {
            case 0:
                title = "Proses";
                break;
            case 1:
                title = "Selesai";
                break;
        }
        return title;
    }

}
