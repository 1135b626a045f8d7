package com;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Page 0 is the main menu and page 1 is backgrounds. A pageCount above 2 makes getItem() return null for
 * the extra positions.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    int pageCount;

    public MainPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int pos) {
        Fragment frag = null;
        switch (pos) {
            case 0:
                frag = new MainMenuFragment();
                break;
            case 1:
                frag = new BackgroundFragment();
                break;
        }
        return frag;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

}
