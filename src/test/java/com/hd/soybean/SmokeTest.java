package com.hd.soybean;

import android.widget.TextView;

import com.hd.soybean.ui.activity.SoybeanSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void splashStarts() {
        SoybeanSplashActivity activity = Robolectric.buildActivity(SoybeanSplashActivity.class).setup().get();
        TextView countdown = activity.findViewById(R.id.sr_id_splash_countdown);
        assertNotNull(countdown);
    }
}
