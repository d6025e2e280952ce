/*
 * Header that shows the head_main layout and adds no behaviour of its own after inflation.
 */
package com.lanmevo.mvp.main.adapter.header;

import android.view.ViewGroup;

import com.lanmevo.R;

public class MainHeaderView extends BaseHeaderItemView<String> {
    @Override
    protected void createView(ViewGroup parent) {

    }

    @Override
    protected int initLayout() {
        return R.layout.head_main;
    }
}
