/*
 * Robolectric tests for the launch screen's two paths. On first entry it shows a privacy-policy
 * link and waits for a tap on Start, then records the "not_first_enter" preference. On later
 * entries it moves to the main screen by itself after 3500 ms, or sooner on a tap. Each test
 * starts the splash through the launcher intent, advances the main looper's clock, and reads
 * started intents in order. A null result means nothing further was started.
 */
package com.zalreren.keyboard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.compat.util.AppPreferences;

import com.keyboard.cool.fun.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class KeySplashActivityTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * The app as the launcher starts it.
     */
    KeySplashActivity launch() {
        // Resolving the launcher intent also checks that the app's launcher entry points at the
        // splash screen.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(KeySplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(KeySplashActivity.class, launcher).setup().get();
    }

    @Test
    public void firstLaunchLinksThePolicyAndWaitsForStart() {
        KeySplashActivity splash = launch();
        TextView policy = splash.findViewById(R.id.tv_privacy_policy);
        Spanned text = (Spanned) policy.getText();
        // Takes the first clickable span and checks that it covers exactly the short
        // privacy-policy text.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals(app.getString(R.string.short_privacy_policy),
                text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        link.onClick(policy);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://keyboard-theme.example/privacy-policy", page.getDataString());

        // On first entry, 4000 ms pass with nothing started, because leaving then needs a tap;
        // Start must by then be fully opaque.
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        TextView start = splash.findViewById(R.id.tv_start);
        assertEquals(1f, start.getAlpha(), 0f);

        start.performClick();
        assertEquals(KeyMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Tapping Start stores 1, so the next launch takes the timed path tested below.
        assertEquals(1, AppPreferences.getInstance().getInt("not_first_enter"));
    }

    @Test
    public void laterLaunchesGoOnAfterThreeAndAHalfSeconds() {
        AppPreferences.getInstance().putInt("not_first_enter", 1);
        KeySplashActivity splash = launch();
        // At 3400 ms nothing has started yet; 100 ms more reaches 3500 ms, when the main screen
        // must open.
        ShadowLooper.idleMainLooper(3400, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(KeyMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchesLeaveOnceOnATapAndNotAfterBack() {
        AppPreferences.getInstance().putInt("not_first_enter", 1);
        launch().findViewById(R.id.tv_start).performClick();
        assertEquals(KeyMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // After an early tap, the pending timer must not open the main screen a second time.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());

        // This second splash is also a later entry, since the preference is still 1. Pressing back
        // and destroying it must cancel its timed start.
        ActivityController<KeySplashActivity> splash = Robolectric.buildActivity(KeySplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
