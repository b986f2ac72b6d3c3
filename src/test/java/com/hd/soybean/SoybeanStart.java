package com.hd.soybean;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hd.soybean.ui.activity.SoybeanMainActivity;
import com.hd.soybean.ui.activity.SoybeanSplashActivity;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would: the stand-in server runs (SoybeanTestCase), the launcher
 * SoybeanSplashActivity counts down and asks for SoybeanMainActivity, which is then created; each
 * screen's visible texts are printed. A tall screen lets the home feed's first page show whole.
 * Run it with
 * mvn -q test -Dtest=SoybeanStart -DfailIfNoTests=false -Dsurefire.failIfNoSpecifiedTests=false
 */
@Config(qualifiers = "h2400dp")
public class SoybeanStart extends SoybeanTestCase {

    private List<String> printed = new ArrayList<>();

    @Test
    public void start() {
        // Robolectric answers no binder for the download service: leave it unbound.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, FileDownloadService.SeparateProcessService.class));
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, FileDownloadService.SharedMainProcessService.class));
        Activity splash = Robolectric.buildActivity(SoybeanSplashActivity.class).setup().get();
        waitUntil(() -> {
            print("SoybeanSplashActivity", splash);
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(SoybeanMainActivity.class, next).setup().get();
        // The first feed page arrives once the start-up login has given the device an id; the
        // seed's most liked content heads it.
        waitUntil(() -> findTexts(main.getWindow().getDecorView()).contains("猫咪表情包"));
        print("SoybeanMainActivity", main);
    }

    /** Prints the activity's visible texts when they differ from the ones printed last. */
    private void print(String screen, Activity activity) {
        List<String> texts = findTexts(activity.getWindow().getDecorView());
        if (texts.equals(printed)) {
            return;
        }
        printed = texts;
        System.out.println("== " + screen);
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }

    private static List<String> findTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(findTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
