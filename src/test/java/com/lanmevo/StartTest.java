/*
 * Boots MainActivity under Robolectric and checks the shared services that application startup
 * sets up: Fresco's image pipeline is initialized, the static DAO session gives a city-code DAO,
 * and the launcher layout holds the list view.
 */
package com.lanmevo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lanmevo.mvp.main.widget.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the application starts and the launcher screen opens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void applicationAndLauncherStart() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Fresco.hasBeenInitialized());
        assertNotNull(MyApplication.daoSession.getCityCodeBeanDao());
        assertNotNull(activity.findViewById(R.id.easyWrapRv));
    }
}
