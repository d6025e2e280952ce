/*
 * Exercises the password-reset screen against the local API server, and against a server that
 * fails every call. The first test registers a user and opens reset from login. It then passes the
 * image-code step that the screen shows before the SMS code is sent, and logs in with the new
 * password. The second test checks that an HTTP error status reaches the user as a toast.
 */
package com.lanmevo.mvp;

import static com.lanmevo.TestSupport.*;
import static org.junit.Assert.*;

import com.lanmevo.R;
import com.lanmevo.api.ApiHelper;
import com.lanmevo.mvp.login.widget.*;
import com.lanmevo.util.UserInfoHelper;

import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
    @Before
    public void setUp() throws Exception {
        server();
    }

    @Test // job 14: reset with the type-3 code (image code first), then log in with the new password
    public void resetsThenLogsIn() throws Exception {
        String phone = "13800000021";
        register(phone, "old21");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Stores the old credentials so the test can check later that reset clears the saved
        // password but keeps the phone.
        UserInfoHelper.putUserInfo(login, null, phone, "old21");
        click(login, R.id.login_forget_pwd);
        ForgetPasswordActivity reset = next(login, ForgetPasswordActivity.class);
        type(reset, R.id.reset_pwd_phone, phone);
        click(reset, R.id.reset_password_code);
        // The first code request shows the image-code field instead of starting a countdown.
        await(() -> shown(reset, R.id.mine_reset_code_img_layout));
        // Requests an image code over HTTP before server().imageCode() is read on the next line.
        new URL(ApiHelper.getBaseUrl() + "interfaces-GetImagesCode.html?data=%22%22").openStream().close();
        type(reset, R.id.reset_img_code, server().imageCode());
        click(reset, R.id.reset_password_code);
        // A label ending in 秒 means the SMS code was sent and the countdown has begun.
        await(() -> text(reset, R.id.reset_password_code).endsWith("秒"));
        type(reset, R.id.reset_code, server().smsCode(phone));
        type(reset, R.id.mine_reset_pwd, "new21");
        type(reset, R.id.mine_reset_pwd_again, "new21");
        click(reset, R.id.reset_pwd_commit);
        await(reset::isFinishing);
        assertTrue(UserInfoHelper.getNoLoginStatus(reset));
        // After the reset the phone stays saved but the password is blank, so the new login below
        // types the password.
        assertEquals("", UserInfoHelper.getUserPassword(reset));
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(phone, text(again, R.id.login_edt_username));
        type(again, R.id.login_edt_pwd, "new21");
        click(again, R.id.login_btn_login);
        await(again::isFinishing);
        assertFalse(UserInfoHelper.getNoLoginStatus(again));
    }

    @Test // an error status on the code request is toasted
    public void codeRequestErrorStatusIsToasted() throws Exception {
        ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(reset, R.id.reset_pwd_phone, "13800000022");
        try (AutoCloseable s = answering(503, "")) {
            click(reset, R.id.reset_password_code);
            // The expected toast carries the 503 status sent by the answering server.
            awaitToast("服务器错误 503");
        }
    }
}
