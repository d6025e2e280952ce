/*
 * Runs the about-me screen through AboutMeDelegate. After the base setup it tints the status bar
 * and writes the app version into a label, and its toolbar setup sets the title and makes the
 * return button close the screen.
 */
package com.lanmevo.mvp.mine.widget;

import android.os.Bundle;
import android.widget.TextView;

import com.dy.beam.mvp.presenter.PresenterToolActivity;
import com.lanmevo.R;
import com.lanmevo.mvp.mine.delegate.AboutMeDelegate;
import com.lanmevo.util.ApplicationUtils;

public class AboutMeActivity extends PresenterToolActivity<AboutMeDelegate> {

    @Override
    protected void initWight(Bundle savedInstanceState) {
        super.initWight(savedInstanceState);
        setStatusBarColor(R.color.colorAccent);
        // The version name is put into the setting_version_label format string, the same string
        // MineActivity uses for its version label.
        ApplicationUtils utils = ApplicationUtils.getInstance(this);
        ((TextView) getViewDelegate().get(R.id.about_me_version)).
                setText(getString(R.string.setting_version_label, utils.getAppVersionName()));
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        ((TextView) getViewDelegate().get(R.id.tool_title)).setText("关于我们");
        getViewDelegate().get(R.id.tool_return_bt).setOnClickListener(v -> finish());
    }
}
