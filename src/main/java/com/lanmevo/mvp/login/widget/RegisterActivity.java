/*
 * Runs a phone-number registration screen, where taps on three views refresh an image captcha,
 * request an SMS code or submit the registration. Both requests go through ApiHelper with Retrofit
 * callbacks. A response body that contains the text "record" is treated as success, and any other
 * body is parsed as a PhoneMsgBean error. The imgCode flag is shared state: once it is set, by
 * tapping the captcha or by a failed SMS request, every later SMS request must carry the image
 * code. A successful SMS request starts a countdown that disables the code button until finishCode
 * restores it.
 */
package com.lanmevo.mvp.login.widget;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.lanmevo.bean.PhoneCodeBean;
import com.lanmevo.bean.PhoneMsgBean;
import com.lanmevo.mvp.login.delegate.RegisterDelegate;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends PresenterToolActivity<RegisterDelegate>{
    /**
     * Holds the SMS button countdown subscription so onDestroy can dispose it if the screen closes
     * mid-countdown; it stays null until the first successful code request.
     */
    Disposable countDown;
    /**
     * True once the image captcha is in play; from then on getPhoneCode refuses to send until the
     * image code field is filled.
     */
    private boolean imgCode;
    @Override
    protected void initWight(Bundle mSavedInstanceState){
        super.initWight(mSavedInstanceState);
        setStatusBarColor(R.color.colorAccent);
        // One listener serves all three ids passed after the lambda and dispatches on the clicked
        // view's id.
        getViewDelegate().setOnClickListener(v->{
            switch (v.getId()){
                case R.id.mine_register_code_img:       //图片验证码
                    // Tapping the captcha image both reloads it and switches SMS requests into
                    // image-code mode.
                    imgCode = true;
                    setImgCode();
                    break;
                case R.id.register_password_code:       //获取短信验证码
                    getPhoneCode();
                    break;
                case R.id.register_btn:                 //立即注册
                    userRegister();
                    break;
            }

        } , R.id.register_btn , R.id.register_password_code , R.id.mine_register_code_img);
    }
    @Override
    protected void initToolbar(){
        super.initToolbar();
        ((TextView) getViewDelegate().get(R.id.tool_title)).setText("快 速 注 册");
        getViewDelegate().get(R.id.tool_return_bt).setOnClickListener(v->finish());
    }

    /**
     * 用户注册
     */
    private void userRegister(){
        // Checks run in field order and stop at the first problem, so one tap shows only one
        // toast; with both phone and code empty, only the phone prompt appears.
        String phone = ((EditText) getViewDelegate().get(R.id.register_edt_phone)).getText().toString();
        if (TextUtils.isEmpty(phone)){
            getViewDelegate().toast("请输入手机号码");
            return;
        }
        String code = ((EditText) getViewDelegate().get(R.id.mine_register_code)).getText().toString();
        if (TextUtils.isEmpty(code)){
            getViewDelegate().toast("请输入验证码");
            return;
        }
        String pwd = ((EditText) getViewDelegate().get(R.id.mine_register_pwd)).getText().toString();
        String pwd_again = ((EditText) getViewDelegate().get(R.id.mine_register_pwd_again)).getText().toString();
        if (TextUtils.isEmpty(pwd)){
            getViewDelegate().toast("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(pwd_again)){
            getViewDelegate().toast("请输入确认密码");
            return;
        }
        // Passwords are compared exactly, with no trimming, so a trailing space on one makes them
        // differ.
        if (!pwd.equals(pwd_again)) {
            getViewDelegate().toast("两次密码输入不一致，请重新输入");
            return;
        }
        // The confirmation password is only checked locally; the request carries just phone, SMS
        // code and password.
        Map<String , String> params = new HashMap<>();
        params.put("phone" , phone);
        params.put("code" , code);
        params.put("password" , pwd);
        ApiHelper.getInstance().userRegister(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call , Response<ResponseBody> response){
                // Retrofit leaves body() null for non-2xx responses, so those end here and show
                // the HTTP status code.
                if (response.body() == null){
                    getViewDelegate().toast("服务器错误 " + response.code());
                    return;
                }
                try{
                    // string() reads the whole body once, and res is then reused for both the
                    // success test and the error parsing.
                    String res = response.body().string();
                    // Success is found by substring, not by parsing, so any body containing
                    // "record" closes the screen; otherwise the error message is shown only when
                    // it is non-empty.
                    if (res.contains("record")){
                        getViewDelegate().toast("注册成功！！！");
                        finish();
                    }else{
                        PhoneMsgBean errBean = JackSonUtils.jsonToBean(res , PhoneMsgBean.class);
                        if (errBean != null && !TextUtils.isEmpty(errBean.getMsg())){
                            getViewDelegate().toast(errBean.getMsg());
                        }
                    }
                }catch (IOException e){
                    getViewDelegate().toast("网络错误 " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                getViewDelegate().toast("网络错误 " + t.getMessage());
            }
        });
    }

    /**
     * 获取短信验证码
     */
    private void getPhoneCode(){
        String phone = ((EditText) getViewDelegate().get(R.id.register_edt_phone)).getText().toString();
        if (TextUtils.isEmpty(phone)){
            getViewDelegate().toast("请输入手机号码");
            return;
        }
        Map<String , String> param = new HashMap<>();
        param.put("phone" , phone);
        param.put("type" , "1");
        // In image mode the image code is added under "code"; outside it, the request carries only
        // phone and type.
        if (imgCode){
            String code = ((EditText) getViewDelegate().get(R.id.register_img_code)).getText().toString();
            if (TextUtils.isEmpty(code)){
                getViewDelegate().toast("请输入图片验证码");
                return;
            }
            param.put("code" , code);
        }
        ApiHelper.getInstance().getPhoneCode(param).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call , Response<ResponseBody> response){
                if (response.body() == null){
                    getViewDelegate().toast("服务器错误 " + response.code());
                    return;
                }
                try{
                    String res = response.body().string();
                    if (res.contains("record")){
                        PhoneCodeBean codeBean = JackSonUtils.jsonToBean(res , PhoneCodeBean.class);
                        FLog.e("record" , codeBean.toString());
                        // The countdown starts only when the isSuccess flag inside record is true;
                        // otherwise the button stays usable.
                        if (codeBean.getRecord().isIsSuccess()){
                            countDown();
                            getViewDelegate().toast("验证码发送成功");
                        }else{
                            getViewDelegate().toast("验证码发送失败");
                        }
                    }else{
                        PhoneMsgBean errBean = JackSonUtils.jsonToBean(res , PhoneMsgBean.class);
                        // On the first failure outside image mode with the captcha row hidden,
                        // this loads a captcha, reveals the row and turns image mode on, so the
                        // next tap must include the image code. The server message is shown only
                        // when image mode was already on.
                        if (!imgCode){
                            if (getViewDelegate().get(R.id.mine_register_code_img_layout).getVisibility() == View.GONE){
                                getViewDelegate().toast("请输入图形验证码");
                                setImgCode();
                                getViewDelegate().get(R.id.mine_register_code_img_layout).setVisibility(View.VISIBLE);
                                imgCode = true;
                            }
                        }else if (errBean != null){
                            getViewDelegate().toast(errBean.getMsg());
                        }
                    }
                }catch (IOException e){
                    getViewDelegate().toast("网络错误 " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call , Throwable e){
                getViewDelegate().toast("网络错误 " + e.getMessage());
            }
        });
    }

    private void setImgCode(){
        // The captcha URI is the same on every call, so the cached image is evicted first; without
        // that, Fresco could show the previous captcha instead of fetching a new one.
        Uri uri = Uri.parse(ApiHelper.getBaseUrl() + "interfaces-GetImagesCode.html?data=\"\"");
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.evictFromCache(uri);
        SimpleDraweeView draweeView = getViewDelegate().get(R.id.mine_register_code_img);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(draweeView.getController())
                .build();
        draweeView.setController(controller);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Disposing here stops countdown ticks from touching views after the activity is
        // destroyed.
        if (countDown != null){
            countDown.dispose();
        }
    }

    private void countDown(){
        countDown = RxSchedulersHelper.getObservableIo(RxSchedulersHelper.countdown(60))
                .subscribe(integer->{
                    ShapeTextView codeView = getViewDelegate().get(R.id.register_password_code);
                    codeView.setClickable(false);
                    codeView.setText(integer + "秒");
                    codeView.getDelegate().setBackgroundColor(ContextCompat.getColor(this,R.color.colorControlHighlight));
                }, throwable -> finishCode(), () -> finishCode());
        // The countdown is also registered with the base class's rxManager, besides being kept in
        // the field for onDestroy.
        rxManager.add(countDown);
    }

    /**
     * 验证码倒计时结束，恢复初始状态
     */
    private void finishCode(){
        // This undoes each per-tick change: it brings back the accent background, makes the button
        // clickable and sets the retry label.
        ShapeTextView codeView = getViewDelegate().get(R.id.register_password_code);
        codeView.getDelegate().setBackgroundColor(ContextCompat.getColor(this,R.color.colorAccent));
        codeView.setClickable(true);
        codeView.setText("重新获取");
    }
}
