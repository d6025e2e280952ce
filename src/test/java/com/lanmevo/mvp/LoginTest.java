package com.lanmevo.mvp;

import static com.lanmevo.TestSupport.*;
import static org.junit.Assert.*;

import com.lanmevo.R;
import com.lanmevo.mvp.login.widget.LoginActivity;
import com.lanmevo.util.UserInfoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() throws Exception {
        server();
    }

    @Test
    public void logsInThroughServer() throws Exception {
        register("13800000001", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_edt_username, "13800000001");
        type(login, R.id.login_edt_pwd, "wrong");
        click(login, R.id.login_btn_login);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(UserInfoHelper.getNoLoginStatus(login));
        type(login, R.id.login_edt_pwd, "secret1");
        click(login, R.id.login_btn_login);
        await(login::isFinishing);
        assertFalse(UserInfoHelper.getNoLoginStatus(login));
        assertEquals("13800000001", UserInfoHelper.getMobile(login));
    }
}
