package com.lanmevo.mvp.detail.delegate;

import android.support.v7.widget.Toolbar;

import com.dy.beam.CustomToolbar;
import com.dy.beam.mvp.annotation.BindLayoutId;
import com.dy.beam.mvp.view.ViewToolDelegate;
import com.lanmevo.R;

@BindLayoutId(R.layout.activity_loan_detail)
public class LoanDetailDelegate extends ViewToolDelegate {

    @Override
    public CustomToolbar setCustomToolbar(Toolbar toolbar) {
        // LoanDetailActivity sets the loan's title and the back button of tool_commont.
        return new CustomToolbar(toolbar, R.layout.tool_commont);
    }
}
