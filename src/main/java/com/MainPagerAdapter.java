package com;

import android.support.v4.app.Fragment;

/**
 * Page 0 is the main menu and page 1 is backgrounds. A pageCount above 2 makes a() return null for
 * the extra positions.
 */
public class MainPagerAdapter extends bi {
    int pageCount;

    public MainPagerAdapter(bf fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public Fragment a(int pos) {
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
