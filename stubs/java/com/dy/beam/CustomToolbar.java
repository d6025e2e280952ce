// Stand-in for the com.dy beam library (not available from any registry), written from the app's calls.
package com.dy.beam;

import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;

/** Fills a screen's Toolbar with a custom layout (title, back button and so on). */
public class CustomToolbar {

    public CustomToolbar(Toolbar toolbar, int layoutRes) {
        // The custom layout spans the whole bar and sets its height.
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setMinimumHeight(0);
        LayoutInflater.from(toolbar.getContext()).inflate(layoutRes, toolbar, true);
    }
}
