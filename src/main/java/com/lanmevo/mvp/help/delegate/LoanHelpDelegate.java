/*
 * Supplies the help screen's view. The annotation binds the activity_help layout, and the toolbar
 * is wrapped in a CustomToolbar built from the shared tool_commont layout.
 */
package com.lanmevo.mvp.help.delegate;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.dy.beam.CustomToolbar;
import com.dy.beam.mvp.annotation.BindLayoutId;
import com.dy.beam.mvp.view.ViewToolDelegate;
import com.lanmevo.R;

@BindLayoutId(R.layout.activity_help)
public class LoanHelpDelegate extends ViewToolDelegate {

    @Override
    public CustomToolbar setCustomToolbar(Toolbar toolbar) {
        return new CustomToolbar(toolbar, R.layout.tool_commont);
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
    }

}
