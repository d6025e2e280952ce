/*
 * Robolectric tests of registration: reaching the screen from login, requesting an SMS code, and
 * registering with a wrong and then the right code. Two of the tests call register() for the
 * number first. They then expect a new code request to show the image-code row, and a mismatched
 * password to be caught. The last one also sends the code and register requests while the server
 * answers 500 or an unreadable body, and expects toasts rather than a crash.
 */
package com.lanmevo.mvp;

import static com.lanmevo.TestSupport.*;
import static org.junit.Assert.*;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanmevo.R;
import com.lanmevo.api.ApiHelper;
import com.lanmevo.mvp.login.widget.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Before
    public void setUp() throws Exception {
        server();
    }

    @Test // job 13: the SMS code starts the countdown; a wrong code shows the server msg; registering closes
    public void registersWithSmsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_register_user);
        RegisterActivity reg = next(login, RegisterActivity.class);
        type(reg, R.id.register_edt_phone, "13800000011");
        click(reg, R.id.register_password_code);
        // The code button's text ending in 秒 shows the countdown has started.
        await(() -> text(reg, R.id.register_password_code).endsWith("秒"));
        type(reg, R.id.mine_register_code, "x");
        type(reg, R.id.mine_register_pwd, "pw11");
        type(reg, R.id.mine_register_pwd_again, "pw11");
        click(reg, R.id.register_btn);
        awaitToast("短信验证码错误");
        // Types the code the test server holds for this number, so the same form is now accepted.
        type(reg, R.id.mine_register_code, server().smsCode("13800000011"));
        click(reg, R.id.register_btn);
        awaitToast("注册成功！！！");
        // A successful registration closes the screen.
        assertTrue(reg.isFinishing());
    }

    @Test // a second code request shows the image-code row and loads the image; mismatched passwords
    public void secondRequestShowsImageCode() throws Exception {
        register("13800000012", "pw12");
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.register_edt_phone, "13800000012");
        click(reg, R.id.register_password_code);
        await(() -> shown(reg, R.id.mine_register_code_img_layout));
        // The image comes from the server's GetImagesCode page; the check relies on the
        // controller's text naming its image URI.
        String uri = ApiHelper.getBaseUrl() + "interfaces-GetImagesCode.html";
        SimpleDraweeView img = (SimpleDraweeView) reg.findViewById(R.id.mine_register_code_img);
        assertTrue(String.valueOf(img.getController()).contains(uri));
        type(reg, R.id.mine_register_code, "1");
        type(reg, R.id.mine_register_pwd, "a");
        // "a" and "b" differ, so the register button must answer with the mismatch toast.
        type(reg, R.id.mine_register_pwd_again, "b");
        click(reg, R.id.register_btn);
        awaitToast("两次密码输入不一致，请重新输入");
    }

    @Test // an error status is toasted; an unreadable refusal in image-code mode is passed over
    public void serverErrorsDoNotCrash() throws Exception {
        register("13800000013", "pw13");
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.register_edt_phone, "13800000013");
        type(reg, R.id.mine_register_code, "1");
        type(reg, R.id.mine_register_pwd, "a");
        type(reg, R.id.mine_register_pwd_again, "a");
        // Inside this block the server answers every request with status 500 and an empty body;
        // closing it restores normal answers.
        try (AutoCloseable s = answering(500, "")) {
            click(reg, R.id.register_password_code);
            awaitToast("服务器错误 500");
            // Clears the toasts recorded so far, so the second wait can only be met by a toast
            // from the register button.
            ShadowToast.reset();
            click(reg, R.id.register_btn);
            awaitToast("服务器错误 500");
        }
        click(reg, R.id.register_password_code);
        // Now in image-code mode, a code request with the image field empty is refused with a
        // prompt.
        awaitToast("请输入图形验证码");
        type(reg, R.id.register_img_code, "0000");
        try (AutoCloseable s = answering(200, "busy")) {
            click(reg, R.id.register_password_code);
            // Waits until the server has answered the one code request with the body "busy", which
            // is not JSON.
            await(() -> answered.get() == 1);
            long settled = System.currentTimeMillis() + 500;
            // Gives any late handling of that reply half a second to run before the row is
            // checked.
            await(() -> System.currentTimeMillis() > settled);
        }
        // The unreadable reply is passed over: the image-code row is still shown.
        assertTrue(shown(reg, R.id.mine_register_code_img_layout));
    }
}
