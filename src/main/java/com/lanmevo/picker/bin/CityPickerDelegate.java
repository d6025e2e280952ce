/*
 * Binds the city picker layout and gives it the shared tool_commont toolbar.
 */
package com.lanmevo.picker.bin;

import android.support.v7.widget.Toolbar;

import com.dy.beam.CustomToolbar;
import com.dy.beam.mvp.annotation.BindLayoutId;
import com.dy.beam.mvp.view.ViewToolDelegate;
import com.lanmevo.R;

/**
 * Tells the delegate base which layout to inflate for CityPickerActivity.
 */
@BindLayoutId(R.layout.activity_city_picker)
public class CityPickerDelegate extends ViewToolDelegate {

    @Override
    public CustomToolbar setCustomToolbar(Toolbar toolbar) {
        // CityPickerActivity sets the toolbar's title text and its back button.
        return new CustomToolbar(toolbar, R.layout.tool_commont);
    }
}
