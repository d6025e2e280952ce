package com.lanmevo.base;

import android.content.Intent;

import com.dy.beam.mvp.presenter.PresenterToolActivity;
import com.dy.beam.mvp.view.ViewToolDelegate;
import com.lanmevo.mvp.login.widget.LoginActivity;
import com.lanmevo.util.UserInfoHelper;

public class BasicBarActivity<D extends ViewToolDelegate> extends PresenterToolActivity<D> {

    /**
     * Returns whether the user is logged out; when so and toLogin is set, the login screen opens.
     */
    public boolean noLoginVer(boolean toLogin) {
        boolean noLogin = UserInfoHelper.getNoLoginStatus(this);
        if (noLogin && toLogin) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        }
        return noLogin;
    }
}
