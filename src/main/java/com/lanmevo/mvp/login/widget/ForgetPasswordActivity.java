/*
 * Drives the password reset screen: the user enters a phone number, requests an SMS code, then
 * submits that code with a new password typed twice. When a code request's reply lacks "record",
 * getPhoneCode may reveal and load an image captcha, and from then on the imgCode flag makes each
 * request include the typed image code. A successful code request starts a countdown that disables
 * the code button until finishCode restores it. userResetPwd treats a reply without "code" as
 * success: it clears the saved password, posts under "NoLoginStatus" and closes the screen. The
 * changePwd intent extra picks the reset flag that is sent.
 */
package com.lanmevo.mvp.login.widget;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.dy.beam.mvp.presenter.PresenterToolActivity;
import com.dy.http.JackSonUtils;
import com.dy.http.RxSchedulersHelper;
import com.dy.shape.view.ShapeTextView;
import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.lanmevo.R;
import com.lanmevo.api.ApiHelper;
import com.lanmevo.base.OkCallBack;
import com.lanmevo.bean.PhoneCodeBean;
import com.lanmevo.bean.PhoneMsgBean;
import com.lanmevo.mvp.login.delegate.ForgetPasswordDelegate;
import com.lanmevo.util.UserInfoHelper;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordActivity extends PresenterToolActivity<ForgetPasswordDelegate> {

  /**
   * changePwd is read once from the launching intent; imgCode becomes true once the image captcha
   * is shown or refreshed, and nothing here sets it back to false.
   */
  private boolean changePwd, imgCode;
  /**
   * Subscription of the running countdown, kept so onDestroy can dispose it; each successful code
   * request replaces it.
   */
  Disposable countDown;

  @Override
  protected void initWight(Bundle savedInstanceState) {
    super.initWight(savedInstanceState);
    setStatusBarColor(R.color.colorAccent);
    // Defaults to false, which sends reset=1 in userResetPwd; a caller that passes true gets
    // reset=0 instead.
    changePwd = getIntent().getBooleanExtra("ChangePwd", false);
    // One listener serves the three ids listed after it; tapping the captcha image both sets
    // imgCode and reloads the picture.
    getViewDelegate().setOnClickListener(v -> {
      switch (v.getId()) {
        case R.id.reset_pwd_commit:
          userResetPwd();
          break;
        case R.id.reset_password_code:
          getPhoneCode();
          break;
        case R.id.mine_reset_code_img:
          imgCode = true;
          setImgCode();
          break;
      }
    }, R.id.reset_pwd_commit, R.id.reset_password_code, R.id.mine_reset_code_img);
  }

  @Override
  protected void initToolbar() {
    super.initToolbar();
    // The return button inside the custom toolbar layout closes this screen.
    getViewDelegate().get(R.id.tool_return_bt).setOnClickListener(view -> finish());
  }

  /**
   * 重置密码
   */

  private void userResetPwd() {
    // Checks run in order: phone, SMS code, password, confirmation, then match. The first failure
    // shows a toast and returns before any request is built.
    String username = getViewDelegate().<EditText>get(R.id.reset_pwd_phone).getText().toString();
    if (TextUtils.isEmpty(username)) {
      getViewDelegate().toast("请输入手机号码");
      return;
    }
    String code = getViewDelegate().<EditText>get(R.id.reset_code).getText().toString();
    if (TextUtils.isEmpty(code)) {
      getViewDelegate().toast("请输入验证码");
      return;
    }
    String password = getViewDelegate().<EditText>get(R.id.mine_reset_pwd).getText().toString();
    String password2 = getViewDelegate().<EditText>get(R.id.mine_reset_pwd_again)
        .getText()
        .toString();
    if (TextUtils.isEmpty(password)) {
      getViewDelegate().toast("请输入密码");
      return;
    }
    if (TextUtils.isEmpty(password2)) {
      getViewDelegate().toast("请输入确认密码");
      return;
    }
    if (!password.equals(password2)) {
      getViewDelegate().toast("两次密码输入不一致，请重新输入");
      return;
    }
    // The request carries the phone number, new password and SMS code; oldpassword is sent as an
    // empty string.
    Map<String, String> params = new HashMap<>();
    params.put("phone", username);
    params.put("oldpassword", "");
    params.put("password", password);
    params.put("code", code);
    if (changePwd) {
      params.put("reset", "0");
    } else {
      params.put("reset", "1");
    }
    // OkCallBack takes this activity and hands the reply text to response().
    ApiHelper.getInstance()
        .userResetPwd(params)
        .enqueue(new OkCallBack(this) {
          @Override
          protected void response(String string) {
            Log.e("response", string);
            // Success is judged by the substring "code" being absent anywhere in the reply. A
            // reply that contains it is parsed as a PhoneMsgBean, and its msg is shown only when
            // it is non-empty.
            if (!string.contains("code")) {
              getViewDelegate().toast("重置密码成功！！");
              // Removes the saved password through UserInfoHelper, the same helper LoginActivity
              // reads to pre-fill its password field.
              UserInfoHelper.removeUserPwd(ForgetPasswordActivity.this);
              updateNotice();
              finish();
            } else {
              PhoneMsgBean errBean = JackSonUtils.jsonToBean(string, PhoneMsgBean.class);
              if (errBean != null && !TextUtils.isEmpty(errBean.getMsg())) {
                getViewDelegate().toast(errBean.getMsg());
              }
            }
          }
        });
  }

  private void updateNotice() {
    // Broadcasts true under "NoLoginStatus" through rxManager; LoginActivity posts false under the
    // same key after a login, so subscribers can tell the two cases apart.
    rxManager.post("NoLoginStatus", true);
    finish();
  }

  /**
   * 获取验证码
   */
  private void getPhoneCode() {
    // Only the phone is required on the first request; once imgCode is set, the image code must
    // also be filled in.
    String phone = getViewDelegate().<EditText>get(R.id.reset_pwd_phone).getText().toString();
    if (TextUtils.isEmpty(phone)) {
      getViewDelegate().toast("请输入手机号码");
      return;
    }
    Map<String, String> param = new HashMap<>();
    param.put("phone", phone);
    param.put("type", "3");
    if (imgCode) {
      String code = getViewDelegate().<EditText>get(R.id.reset_img_code).getText().toString();
      if (TextUtils.isEmpty(code)) {
        getViewDelegate().toast("请输入图片验证码");
        return;
      }
      param.put("code", code);
    }

    // Uses a plain Retrofit Callback: a response with no body shows a toast with the HTTP status
    // code, and an IOException while reading the body is shown as a network error.
    ApiHelper.getInstance().getPhoneCode(param).enqueue(new Callback<ResponseBody>() {
      @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.body() == null) {
          getViewDelegate().toast("服务器错误 " + response.code());
          return;
        }
        try {
          String res = response.body().string();
          // A reply containing "record" is a send result, and its isSuccess flag decides whether
          // the countdown starts. Any other reply is either a prompt for the image captcha or an
          // error.
          if (res.contains("record")) {
            PhoneCodeBean codeBean = JackSonUtils.jsonToBean(res, PhoneCodeBean.class);
            FLog.e("record", codeBean.toString());
            if (codeBean.getRecord().isIsSuccess()) {
              countDown();
              getViewDelegate().toast("验证码发送成功");
            } else {
              getViewDelegate().toast("验证码发送失败");
            }
          } else {
            // On a request made before imgCode is set, with the captcha layout hidden, the screen
            // switches to captcha mode: it loads the image, shows the layout and sets imgCode, so
            // the user must type the image code and tap again. If the layout is already visible,
            // nothing is shown. Once imgCode is set, the parsed error msg is shown instead.
            PhoneMsgBean errBean = JackSonUtils.jsonToBean(res, PhoneMsgBean.class);
            if (!imgCode) {
              if (getViewDelegate().get(R.id.mine_reset_code_img_layout).getVisibility()
                  == View.GONE) {

                getViewDelegate().toast("请输入图形验证码");
                setImgCode();
                getViewDelegate().get(R.id.mine_reset_code_img_layout)
                    .setVisibility(View.VISIBLE);
                imgCode = true;
              }
            } else if (errBean != null) {
              getViewDelegate().toast(errBean.getMsg());
            }
          }
        } catch (IOException e) {
          getViewDelegate().toast("网络错误 " + e.getMessage());
        }
      }

      @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
        getViewDelegate().toast("网络错误 " + t.getMessage());
      }
    });
  }

  private void setImgCode() {
    // The captcha URL never changes, so the cached image is evicted first; without that, Fresco
    // would serve the old picture and a refresh tap would show the same captcha.
    Uri uri = Uri.parse(
        ApiHelper.getBaseUrl() + "interfaces-GetImagesCode.html?data=\"\"");
    ImagePipeline imagePipeline = Fresco.getImagePipeline();
    imagePipeline.evictFromCache(uri);
    SimpleDraweeView draweeView =
        getViewDelegate().<SimpleDraweeView>get(R.id.mine_reset_code_img);
    DraweeController controller = Fresco.newDraweeControllerBuilder()
        .setUri(uri)
        .setOldController(draweeView.getController())
        .build();
    draweeView.setController(controller);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // countDown stays null until a code has been sent successfully.
    if (countDown != null) {
      countDown.dispose();
    }
  }

  private void countDown() {
    // Each value emitted by countdown(60) becomes the button's seconds label, with the button
    // disabled and greyed. Completion and error both end in finishCode.
    countDown = RxSchedulersHelper.getObservableIo(RxSchedulersHelper.countdown(60))
        .subscribe(integer -> {
              ShapeTextView codeView =
                  getViewDelegate().<ShapeTextView>get(R.id.reset_password_code);
              codeView.setClickable(false);
              codeView.setText(integer + "秒");
              codeView.getDelegate()
                  .setBackgroundColor(ContextCompat.getColor(this, R.color.colorControlHighlight));
            },
            throwable -> finishCode(),
            () -> finishCode());
    rxManager.add(countDown);
  }

  /**
   * Restores the code button once the countdown ends: accent background, clickable again, and a
   * label offering to request a new code.
   */
  private void finishCode() {
    ShapeTextView codeView = getViewDelegate().<ShapeTextView>get(R.id.reset_password_code);
    codeView.getDelegate()
        .setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
    codeView.setClickable(true);
    codeView.setText("重新获取");
  }
}
