/*
 * Supplies the personal-information screen's view for PersonInformationActivity. The annotation
 * binds its layout, and the toolbar is wrapped with the same tool_commont layout that
 * LoanHelpDelegate uses.
 */
package com.lanmevo.mvp.information.delegate;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.dy.beam.CustomToolbar;
import com.dy.beam.mvp.annotation.BindLayoutId;
import com.dy.beam.mvp.view.ViewToolDelegate;
import com.lanmevo.R;

@BindLayoutId(R.layout.activity_personal_information)
public class PersonInformationDelegate extends ViewToolDelegate {

    @Override
    public CustomToolbar setCustomToolbar(Toolbar toolbar) {
        return new CustomToolbar(toolbar, R.layout.tool_commont);
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
    }
}
