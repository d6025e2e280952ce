/*
 * View delegate for the personal-center screen. It is bound to the activity_personal layout and
 * gives the screen a CustomToolbar.
 */
package com.lanmevo.mvp.mine.delegate;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.dy.beam.CustomToolbar;
import com.dy.beam.mvp.annotation.BindLayoutId;
import com.dy.beam.mvp.view.ViewToolDelegate;
import com.lanmevo.R;

@BindLayoutId(R.layout.activity_personal)
public class PersonalDelegate extends ViewToolDelegate {

    @Override
    public CustomToolbar setCustomToolbar(Toolbar toolbar) {
        // The toolbar is built from the tool_commont layout, the same one AboutMeDelegate passes.
        return new CustomToolbar(toolbar, R.layout.tool_commont);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

    }

}
