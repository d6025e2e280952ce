/*
 * Runs the login screen. The phone and password fields are pre-filled from UserInfoHelper, and
 * taps either open the password reset or registration screen or submit the login. userLogin checks
 * that both fields are filled and sends them. On a reply containing "record" it stores the user
 * record with the typed phone and password, posts false under "NoLoginStatus" and closes the
 * screen; for other replies it shows their msg.
 */
package com.lanmevo.mvp.login.widget;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.dy.beam.mvp.presenter.PresenterToolActivity;
import com.dy.http.JackSonUtils;
import com.lanmevo.R;
import com.lanmevo.api.ApiHelper;
import com.lanmevo.base.OkCallBack;
import com.lanmevo.bean.PhoneMsgBean;
import com.lanmevo.bean.UserBean;
import com.lanmevo.mvp.login.delegate.LoginDelegate;
import com.lanmevo.util.UserInfoHelper;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends PresenterToolActivity<LoginDelegate> {

  @Override
  protected void initWight(Bundle savedInstanceState) {
    super.initWight(savedInstanceState);
    setStatusBarColor(R.color.colorAccent);
    // Seeds both fields from values kept by UserInfoHelper, the same helper that stores them after
    // a successful login below.
    getViewDelegate().<EditText>get(R.id.login_edt_username)
        .setText(UserInfoHelper.getUserPhone(this));
    getViewDelegate().<EditText>get(R.id.login_edt_pwd)
        .setText(UserInfoHelper.getUserPassword(this));
    getViewDelegate().setOnClickListener(v -> {
      // A fresh Intent is built on each tap; only the two navigation ids use it, and the login
      // button ignores it.
      Intent intent = new Intent();
      switch (v.getId()) {
        case R.id.login_forget_pwd:
          intent.setClass(this, ForgetPasswordActivity.class);
          startActivity(intent);
          break;
        case R.id.login_register_user:
          intent.setClass(this, RegisterActivity.class);
          startActivity(intent);
          break;
        case R.id.login_btn_login:
          userLogin();
          break;
      }
    }, R.id.login_forget_pwd, R.id.login_register_user, R.id.login_btn_login);
  }

  @Override protected void initToolbar() {
    super.initToolbar();
    getViewDelegate().get(R.id.tool_return_bt).setOnClickListener(view -> finish());
  }

  private void userLogin() {
    // Only emptiness is checked; the username goes out under the "phone" key.
    String username = getViewDelegate().<EditText>get(R.id.login_edt_username).getText().toString();
    if (TextUtils.isEmpty(username)) {
      getViewDelegate().toast("请输入用户名");
      return;
    }

    String password = getViewDelegate().<EditText>get(R.id.login_edt_pwd).getText().toString();
    if (TextUtils.isEmpty(password)) {
      getViewDelegate().toast("请输入密码");
      return;
    }

    Map<String, String> params = new HashMap<>();
    params.put("phone", username);
    params.put("password", password);
    params.put("type", "1");
    ApiHelper.getInstance()
        .userLogin(params)
        .enqueue(new OkCallBack(this) {
          @Override
          protected void response(String string) {
            // Here success means the reply contains "record", the opposite test from the reset
            // screen. The typed username and password are saved with the record so this screen can
            // pre-fill them next time.
            if (string.contains("record")) {
              getViewDelegate().toast("登录成功！！！");
              UserBean userBean = JackSonUtils.jsonToBean(string, UserBean.class);
              UserInfoHelper.putUserInfo(LoginActivity.this, userBean.getRecord(), username,
                  password);
              updateNotice();
            } else {
              PhoneMsgBean errBean = JackSonUtils.jsonToBean(string, PhoneMsgBean.class);
              if (errBean != null && !TextUtils.isEmpty(errBean.getMsg())) {
                getViewDelegate().toast(errBean.getMsg());
              }
            }
          }
        });
  }

  /**
   * Posts false under "NoLoginStatus", the opposite of the value the reset screen posts, then
   * closes this screen.
   */
  private void updateNotice() {
    rxManager.post("NoLoginStatus", false);
    finish();
  }
}
