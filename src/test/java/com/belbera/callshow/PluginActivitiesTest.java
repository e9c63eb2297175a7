/*
 * Runs six plugin host activities under Robolectric and checks each one with and without a
 * registered plugin. With no factory in F, every activity must finish during creation. With a
 * factory that returns a dynamic proxy of IActivityLifecycle, the proxy records which watched
 * callbacks arrive, and the activity must stay open while the proxy claims the back press.
 * tearDown registers null again so that one test's proxy cannot carry over into the next.
 */
package com.belbera.callshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.component.IActivityLifecycle;

import com.b.perfume.F;

import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginActivitiesTest {
    private static final List<Class<? extends Activity>> ACTIVITIES = List.of(
            com.belbera.callshow.hyyaua0.Gfyopa0Activity.class, com.belbera.callshow.iolxxn13.Mzevpn13Activity.class,
            com.belbera.callshow.jywuml11.Ibqsol11Activity.class, com.belbera.callshow.mszrhi8.Gzggui8Activity.class,
            com.belbera.callshow.nxaxqq16.Gnociq16Activity.class, com.belbera.callshow.otoqnb1.Wnicfb1Activity.class);
    private static final List<String> WATCHED =
            List.of("onCreate", "onResume", "getResources", "onActivityResult", "onBackPressed");

    /**
     * The proxy reads this on every call, so flipping it between the two back presses changes the
     * answer the activity gets.
     */
    private boolean backHandled;

    @After
    public void tearDown() {
        F.register("", null);
    }

    private static Activity start(Class<? extends Activity> c) {
        return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    @Test
    public void finishesOnCreateWithoutPlugin() {
        for (Class<? extends Activity> c : ACTIVITIES) assertTrue(c.getSimpleName(), start(c).isFinishing());
    }

    @Test
    public void forwardsLifecycleToPlugin() {
        for (Class<? extends Activity> c : ACTIVITIES) {
            Set<String> calls = new HashSet<>();
            F.register("", () -> (IActivityLifecycle) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{IActivityLifecycle.class}, (proxy, m, args) -> {
                        if (WATCHED.contains(m.getName())) calls.add(m.getName());
                        // getResources passes its first argument straight back, onBackPressed
                        // returns the current backHandled, and every other method returns null.
                        return m.getName().equals("getResources") ? args[0]
                                : m.getName().equals("onBackPressed") ? backHandled : null;
                    }));
            Activity activity = start(c);
            // The request and its result make the activity's onActivityResult run, which the proxy
            // has to observe.
            activity.startActivityForResult(new Intent("pick"), 7);
            shadowOf(activity).receiveResult(new Intent("pick"), Activity.RESULT_OK, null);
            backHandled = true;
            activity.onBackPressed();
            assertFalse(c.getSimpleName(), activity.isFinishing());
            backHandled = false;
            activity.onBackPressed();
            assertTrue(c.getSimpleName(), activity.isFinishing());
            // Because calls can only hold watched names, set equality means all five watched
            // methods reached the proxy at least once for this activity.
            assertEquals(c.getSimpleName(), new HashSet<>(WATCHED), calls);
        }
    }
}
