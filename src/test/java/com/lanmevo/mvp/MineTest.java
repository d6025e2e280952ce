/*
 * Checks the Mine screen's version label and its links: login, about with the same version, a
 * share chooser, and app rating. checkActivities(true) makes Robolectric fail any start of an
 * intent that no activity resolves. This is the case where the rating link is expected to toast
 * that no market was found.
 */
package com.lanmevo.mvp;

import static com.lanmevo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanmevo.R;
import com.lanmevo.mvp.login.widget.LoginActivity;
import com.lanmevo.mvp.mine.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    @Test // jobs 15-16: version labels, login, about, recommend chooser, no market toasted
    public void mineScreenLinks() {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertEquals("版本号 1.0.0", text(mine, R.id.mine_version));
        click(mine, R.id.mine_login_layout);
        next(mine, LoginActivity.class);
        click(mine, R.id.mine_about_me);
        assertEquals("版本号 1.0.0", text(next(mine, AboutMeActivity.class), R.id.about_me_version));
        click(mine, R.id.mine_recommend);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(mine).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(mine, R.id.mine_app_assess);
        awaitToast("未找到相应的应用市场");
    }
}
