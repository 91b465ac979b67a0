/*
 * Robolectric tests that check how the setup screen follows the keyboard's state. The state runs
 * from disabled, to enabled, to selected as the default input method. enableKeyboard and
 * selectKeyboard move the shadow system into each later state, and state() renders the screen as a
 * five-character code after a focus change. The tests compare that code, the intents the buttons
 * start, and the toast shown when no settings screen exists. Each test builds its own activity
 * through the field initializers, so no state carries over between tests.
 */
package com.zalreren.keyboard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.keyboard.cool.fun.theme.R;
import com.zalreren.keyboard.core.FontsInputMethodService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class KeyMainActivityTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * setup() runs the activity through create, start, resume and visible, so its views exist
     * before any test reads them.
     */
    final ActivityController<KeyMainActivity> controller = Robolectric.buildActivity(KeyMainActivity.class).setup();
    final KeyMainActivity screen = controller.get();

    void enableKeyboard() {
        // Registers this app's input method service as the only enabled keyboard. Its package and
        // class are the same ones selectKeyboard writes into the default setting.
        InputMethodInfo keyboard = new InputMethodInfo(app.getPackageName(), FontsInputMethodService.class.getName(), "Fonts", null);
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(Collections.singletonList(keyboard));
    }

    void selectKeyboard() {
        // The secure setting holds a "package/class" component string, so this marks the same
        // service as the current default.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                app.getPackageName() + "/" + FontsInputMethodService.class.getName());
    }

    /**
     * Enable, Change, Select theme, and the two check marks, as the screen shows them on focus.
     */
    String state() {
        // Focus is regained before reading, so the buttons and marks are read only after the
        // screen reacts to focus. For example, "-E-V-" means only Change is enabled and only the
        // enable mark shows.
        controller.windowFocusChanged(true);
        StringBuilder state = new StringBuilder();
        for (int id : new int[]{R.id.enable_button, R.id.change_button, R.id.select_theme_button}) {
            state.append(screen.findViewById(id).isEnabled() ? 'E' : '-');
        }
        for (int id : new int[]{R.id.check_enable_mark, R.id.check_change_mark}) {
            state.append(screen.findViewById(id).getVisibility() == View.VISIBLE ? 'V' : '-');
        }
        return state.toString();
    }

    @Test
    public void buttonsAndMarksFollowTheKeyboardsState() {
        // With nothing enabled, only Enable is offered and no mark shows; each later step moves
        // the single enabled button one place to the right.
        assertEquals("E----", state());
        enableKeyboard();
        assertEquals("-E-V-", state());
        selectKeyboard();
        assertEquals("--EVV", state());
    }

    @Test
    public void enableOpensTheSettingsAndComesBackOnceEnabled() {
        screen.findViewById(R.id.enable_button).performClick();
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());

        // A change to the enabled-methods setting while the keyboard is still absent must not
        // bring the screen back, even after a full second.
        app.getContentResolver().notifyChange(Settings.Secure.getUriFor(Settings.Secure.ENABLED_INPUT_METHODS), null);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());

        enableKeyboard();
        app.getContentResolver().notifyChange(Settings.Secure.getUriFor(Settings.Secure.ENABLED_INPUT_METHODS), null);
        // Once the keyboard is enabled, the same change must restart this screen within 50 ms.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals(KeyMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void enableWithoutASettingsScreenShowsAToast() {
        // With activity checking on, starting an intent that nothing resolves fails, as it would
        // on a device without input method settings.
        shadowOf(app).checkActivities(true);
        screen.findViewById(R.id.enable_button).performClick();
        assertEquals(app.getString(R.string.setup_wizard_step_one_action_error_no_settings_activity), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectThemeOpensTheThemesOnlyOnceSelected() {
        // Called directly while the keyboard is not selected, so it must start nothing.
        screen.selectTheme(null);
        assertNull(shadowOf(app).getNextStartedActivity());
        enableKeyboard();
        selectKeyboard();
        screen.findViewById(R.id.select_theme_button).performClick();
        assertEquals(KeyThemesActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
