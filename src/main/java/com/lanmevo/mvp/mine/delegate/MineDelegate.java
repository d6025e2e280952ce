/*
 * Mine screen view delegate. It binds activity_mine with the shared toolbar and starts the login,
 * personal and about screens for the calling activity.
 */
package com.lanmevo.mvp.mine.delegate;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.dy.beam.CustomToolbar;
import com.dy.beam.mvp.annotation.BindLayoutId;
import com.dy.beam.mvp.view.ViewToolDelegate;
import com.lanmevo.R;
import com.lanmevo.mvp.login.widget.LoginActivity;
import com.lanmevo.mvp.mine.widget.AboutMeActivity;
import com.lanmevo.mvp.mine.widget.PersonalActivity;

/**
 * Tells the delegate base which layout to inflate.
 */
@BindLayoutId(R.layout.activity_mine)
public class MineDelegate extends ViewToolDelegate {

    @Override
    public CustomToolbar setCustomToolbar(Toolbar toolbar) {
        return new CustomToolbar(toolbar, R.layout.tool_commont);
    }

    /**
     * Opens the login screen without checking whether the user is already logged in.
     */
    public void login(Activity activity) {
        open(activity, LoginActivity.class);
    }

    /**
     * Opens PersonalActivity with no extras.
     */
    public void toPersonal(Activity activity) {
        open(activity, PersonalActivity.class);
    }

    /**
     * Opens AboutMeActivity with no extras.
     */
    public void aboutMe(Activity activity) {
        open(activity, AboutMeActivity.class);
    }

    /**
     * Uses an explicit intent, so the target must be declared in the manifest of this app.
     */
    private void open(Activity activity, Class<? extends Activity> screen) {
        Intent intent = new Intent();
        intent.setClass(activity, screen);
        activity.startActivity(intent);
    }
}
