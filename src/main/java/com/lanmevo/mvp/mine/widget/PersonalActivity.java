/*
 * Runs the personal-center screen. Both the username and phone labels are filled with the stored
 * phone number. Change password opens ForgetPasswordActivity with a ChangePwd flag. Quit calls the
 * logout API; on success it clears the stored user info and posts "NoLoginStatus", so listeners
 * such as MineActivity refresh, and then closes. The screen also closes itself when that event
 * arrives and no user is logged in.
 */
package com.lanmevo.mvp.mine.widget;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanmevo.R;
import com.lanmevo.api.ApiHelper;
import com.lanmevo.base.BasicBarActivity;
import com.lanmevo.base.ErrConsumer;
import com.lanmevo.bean.PhoneMsgBean;
import com.lanmevo.mvp.login.widget.ForgetPasswordActivity;
import com.lanmevo.mvp.login.widget.LoginActivity;
import com.lanmevo.mvp.mine.delegate.PersonalDelegate;
import com.lanmevo.util.UserInfoHelper;

public class PersonalActivity extends BasicBarActivity<PersonalDelegate> {

    @Override
    protected void initWight(Bundle savedInstanceState) {
        super.initWight(savedInstanceState);
        ((TextView) getViewDelegate().get(R.id.personal_username)).setText(UserInfoHelper.getUserPhone(this));
        ((TextView) getViewDelegate().get(R.id.personal_phone)).setText(UserInfoHelper.getUserPhone(this));
        rxManager.on("NoLoginStatus", o -> noLoginStatus());
        getViewDelegate().setOnClickListener(v -> {
            switch (v.getId()) {
                case R.id.personal_change_pwd:
                    Intent intent = new Intent();
                    intent.setClass(this, ForgetPasswordActivity.class);
                    // Reuses ForgetPasswordActivity, passing a ChangePwd extra set to true.
                    intent.putExtra("ChangePwd", true);
                    startActivity(intent);
                    break;
                case R.id.personal_quit_btn:
                    // The subscription is held by rxManager, and errors go to ErrConsumer. An
                    // empty message in the response counts as success; a non-empty message is
                    // shown as the failure text.
                    rxManager.add(ApiHelper.getInstance().userLoginOut().subscribe((PhoneMsgBean bean) -> {
                        if (TextUtils.isEmpty(bean.getMsg())) {
                            getViewDelegate().toast("退出成功!");
                            UserInfoHelper.removeUserInfo(this);
                            updateNotice();
                        } else
                            getViewDelegate().toast(bean.getMsg());
                    }, new ErrConsumer(this)));
                    break;
            }
        }, R.id.personal_change_pwd, R.id.personal_quit_btn);
    }

    /**
     * Posts the event before finishing, so other screens update their login display.
     */
    private void updateNotice() {
        rxManager.post("NoLoginStatus", true);
        finish();
    }

    private void noLoginStatus() {
        // Closes this screen only when the event finds no logged-in user.
        if (noLoginVer(false)) {
            finish();
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        getViewDelegate().get(R.id.tool_right_btn).setVisibility(View.VISIBLE);
        getViewDelegate().get(R.id.tool_return_bt).setOnClickListener(v -> finish());
        ((TextView) getViewDelegate().get(R.id.tool_title)).setText("个人中心");
        // The right toolbar button is made visible above and opens LoginActivity.
        getViewDelegate().get(R.id.tool_right_btn).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        });
    }
}
