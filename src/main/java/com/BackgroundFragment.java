/*
 * Shows a grid of backgrounds. The grid uses DreamStartActivity's in-memory backgroundList when it
 * has entries, and otherwise the list saved under backgroundListKey. The grid is filled once when
 * the view is created and rebuilt once more by a delayed timer 4 s later, which picks up a list
 * that filled after the view appeared. The Handler posts to the thread that created the fragment,
 * and onDestroyView empties its queue so no tick touches a dead view.
 */
package com;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.jalronix.pipcollagemaker.R;
import com.jalronix.pipcollagemaker.Splash.DreamStartActivity;

public class BackgroundFragment extends Fragment {
    Handler handler;
    private BackgroundAdapter gridAdapter;
    private GridView backgroundGrid;
    /**
     * Set by the first refresh and never reset, so a view recreated later in the same fragment
     * gets no delayed rebuild.
     */
    boolean loaded = false;
    /**
     * 4000 ms between timer ticks.
     */
    private final int refreshInterval = 4 * 1000;

    public BackgroundFragment() {
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.view_second, container, false);
        setupGrid(view);
        return view;
    }

    private void setupGrid(View view) {
        backgroundGrid = (GridView) view.findViewById(R.id.listBackData);
        // Started before any adapter is chosen, so the first tick comes 4 s after setup whether or
        // not a list was found.
        startRefreshTimer();
        // If the live list is empty and the saved one is null or empty, no adapter is set and the
        // grid stays empty until the timer's rebuild.
        if (DreamStartActivity.backgroundList.size() > 0) {
            gridAdapter = new BackgroundAdapter(getActivity(), DreamStartActivity.backgroundList);
            backgroundGrid.setAdapter(gridAdapter);
        } else if (DreamStartActivity.getSavedList(getActivity(), DreamStartActivity.backgroundListKey) != null && DreamStartActivity.getSavedList(getActivity(), DreamStartActivity.backgroundListKey).size() > 0) {
            gridAdapter = new BackgroundAdapter(getActivity(), DreamStartActivity.getSavedList(getActivity(), DreamStartActivity.backgroundListKey));
            backgroundGrid.setAdapter(gridAdapter);
        }
    }

    /**
     * Only the first tick, 4 s after setup, rebuilds the grid. loaded then stays true, and later
     * ticks only repost themselves until onDestroyView removes them.
     */
    public void startRefreshTimer() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    refreshGrid();
                    loaded = true;
                }
                handler.postDelayed(this, refreshInterval);
            }
        }, refreshInterval);
    }

    @Override
    public void onDestroyView() {
        // Passing null removes every pending callback and message, which ends the self-reposting
        // chain.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Makes the same choice of source as setupGrid, but swallows any exception so a failed rebuild
     * leaves the grid as it was.
     */
    private void refreshGrid() {
        try {
            if (DreamStartActivity.backgroundList.size() > 0) {
                gridAdapter = new BackgroundAdapter(getActivity(), DreamStartActivity.backgroundList);
                backgroundGrid.setAdapter(gridAdapter);
            } else if (DreamStartActivity.getSavedList(getActivity(), DreamStartActivity.backgroundListKey) != null && DreamStartActivity.getSavedList(getActivity(), DreamStartActivity.backgroundListKey).size() > 0) {
                gridAdapter = new BackgroundAdapter(getActivity(), DreamStartActivity.getSavedList(getActivity(), DreamStartActivity.backgroundListKey));
                backgroundGrid.setAdapter(gridAdapter);
            }
        } catch (Exception e) {
        }
    }

}
