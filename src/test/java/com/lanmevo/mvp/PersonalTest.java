/*
 * Robolectric tests of the personal-info screen: logging out from it, and where its
 * change-password and login buttons lead. The logout test signs a number in, reaches the screen
 * from Mine, quits, and checks both the stored login status and Mine's label. It then stores the
 * user again and opens a fresh screen, where the server is expected to refuse a second logout.
 * Each test starts from server() in setUp.
 */
package com.lanmevo.mvp;

import static com.lanmevo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanmevo.R;
import com.lanmevo.mvp.login.widget.*;
import com.lanmevo.mvp.mine.widget.*;
import com.lanmevo.util.UserInfoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersonalTest {
    @Before
    public void setUp() throws Exception {
        server();
    }

    @Test // job 17: logout through the server clears the user, Mine shows 立即登录; no session: msg toasted
    public void logsOutThroughServer() throws Exception {
        loggedIn(RuntimeEnvironment.getApplication(), "13800000031");
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertEquals("13800000031", text(mine, R.id.mine_login_name));
        click(mine, R.id.mine_login_layout);
        PersonalActivity personal = next(mine, PersonalActivity.class);
        assertEquals("13800000031", text(personal, R.id.personal_phone));
        click(personal, R.id.personal_quit_btn);
        // The logout finishes the screen only after the server answers, so the status is checked
        // only once the screen is finishing.
        await(personal::isFinishing);
        assertTrue(UserInfoHelper.getNoLoginStatus(mine));
        // Mine was not rebuilt, so its label must have changed on the logout itself.
        assertEquals("立即登录", text(mine, R.id.mine_login_name));
        // Puts the same user back into local storage, with a null first argument, after the logout
        // has already gone through the server.
        UserInfoHelper.putUserInfo(mine, null, "13800000031", "pw123456");
        PersonalActivity stale = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        click(stale, R.id.personal_quit_btn);
        awaitToast("尚未登录");
        // Both parts must be false: the refusal leaves the stored user counted as logged in and
        // the screen open.
        assertFalse(UserInfoHelper.getNoLoginStatus(stale) || stale.isFinishing());
    }

    @Test // change password opens the reset screen in ChangePwd mode; the right button opens login
    public void changePasswordAndLogin() {
        // No user is signed in here; neither button needs one.
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        click(personal, R.id.personal_change_pwd);
        // Robolectric's getNextStartedActivity removes the intent from the queue, so the login
        // screen checked below is the one the right button started.
        Intent intent = shadowOf(personal).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("ChangePwd", false));
        click(personal, R.id.tool_right_btn);
        next(personal, LoginActivity.class);
    }
}
