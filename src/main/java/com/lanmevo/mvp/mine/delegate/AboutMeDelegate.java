/*
 * View delegate for the about-me screen. It is bound to the activity_about_me layout and gives the
 * screen a CustomToolbar.
 */
package com.lanmevo.mvp.mine.delegate;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.dy.beam.CustomToolbar;
import com.dy.beam.mvp.annotation.BindLayoutId;
import com.dy.beam.mvp.view.ViewToolDelegate;
import com.lanmevo.R;

@BindLayoutId(R.layout.activity_about_me)
public class AboutMeDelegate extends ViewToolDelegate {

    @Override
    public CustomToolbar setCustomToolbar(Toolbar toolbar) {
        // The toolbar is built from the tool_commont layout, the same one PersonalDelegate passes.
        return new CustomToolbar(toolbar, R.layout.tool_commont);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

    }

}
