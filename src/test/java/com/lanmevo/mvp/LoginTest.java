/*
 * Covers the login screen against the local API server. The first test registers a user and
 * reaches login from Mine. It checks that a wrong password gives the server message and leaves the
 * user logged out, then logs in and sees Mine show the phone. The second test checks the fields
 * prefilled from saved user info, the empty-field toasts, and the register and forgot-password
 * links.
 */
package com.lanmevo.mvp;

import static com.lanmevo.TestSupport.*;
import static org.junit.Assert.*;

import com.lanmevo.R;
import com.lanmevo.mvp.login.widget.*;
import com.lanmevo.mvp.mine.widget.MineActivity;
import com.lanmevo.util.UserInfoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() throws Exception {
        server();
    }

    @Test // job 12: wrong password shows the server msg, login stores the user and Mine shows the phone
    public void logsInFromMine() throws Exception {
        register("13800000001", "secret1");
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertEquals("立即登录", text(mine, R.id.mine_login_name));
        click(mine, R.id.mine_login_layout);
        LoginActivity login = next(mine, LoginActivity.class);
        type(login, R.id.login_edt_username, "13800000001");
        type(login, R.id.login_edt_pwd, "wrong");
        click(login, R.id.login_btn_login);
        awaitToast("手机号或密码错误");
        // The failed attempt leaves the no-login status true.
        assertTrue(UserInfoHelper.getNoLoginStatus(login));
        type(login, R.id.login_edt_pwd, "secret1");
        click(login, R.id.login_btn_login);
        await(login::isFinishing);
        assertFalse(UserInfoHelper.getNoLoginStatus(login));
        assertEquals("13800000001", UserInfoHelper.getMobile(login));
        // The Mine screen, created before login, shows the phone once login finishes.
        assertEquals("13800000001", text(mine, R.id.mine_login_name));
    }

    @Test // stored phone and password prefilled; empty fields toasted; register and forgot links
    public void prefillsChecksAndLinks() {
        UserInfoHelper.putUserInfo(RuntimeEnvironment.getApplication(), null, "13800000002", "pw2");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000002", text(login, R.id.login_edt_username));
        assertEquals("pw2", text(login, R.id.login_edt_pwd));
        type(login, R.id.login_edt_pwd, "");
        click(login, R.id.login_btn_login);
        awaitToast("请输入密码");
        // Both fields are now empty and the name toast appears, so the name is checked before the
        // password.
        type(login, R.id.login_edt_username, "");
        click(login, R.id.login_btn_login);
        awaitToast("请输入用户名");
        click(login, R.id.login_register_user);
        next(login, RegisterActivity.class);
        click(login, R.id.login_forget_pwd);
        next(login, ForgetPasswordActivity.class);
    }
}
