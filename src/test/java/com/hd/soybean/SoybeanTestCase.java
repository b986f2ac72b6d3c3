package com.hd.soybean;

import android.os.Looper;

import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import standin.server.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's Robolectric tests: each test gets the stand-in API server, fresh from its seed data,
 * on a free localhost port, and the app pointed at it through the soybean.api.base setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SoybeanTestCase {

    protected String serverUrl;

    @Before
    public void startServer() throws Exception {
        serverUrl = ApiServer.start(0);
        System.setProperty("soybean.api.base", serverUrl);
        // UserManager is a process singleton: start as a new process does, knowing no user.
        UserManager.getInstance().setUserInfo(new SoybeanUserInfo());
        // ButterKnife ignores clicks until a runnable it posted after the last click has run; a
        // test that ended before that would leave every click of the next test ignored.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    /**
     * Runs the main looper until the condition holds, as answers arrive from the io threads; fails after 10 s.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        waitUntil(() -> shadowOf(Looper.getMainLooper()).idle(), condition);
    }

    /**
     * Like waitUntil, with step making each pass of the main looper (e.g. letting its clock run).
     */
    protected static void waitUntil(Runnable step, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            step.run();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("condition not reached in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
