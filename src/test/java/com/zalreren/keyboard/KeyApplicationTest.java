/*
 * Starts the app under Robolectric and waits for EmojiCompat's font load to end, then saves a
 * value. It runs the app's start-up again on the same base context and checks that the value is
 * read back and that an unset key gives 0.
 */
package com.zalreren.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.compat.util.AppPreferences;
import androidx.emoji2.text.EmojiCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class KeyApplicationTest {
    @Test
    public void startsAndKeepsSavedValuesAcrossStarts() throws InterruptedException {
        KeyApplication application = (KeyApplication) RuntimeEnvironment.getApplication();
        assertTrue(EmojiCompat.isConfigured());
        // No font provider here: the font request fails, and EmojiCompat says so.
        for (int i = 0; i < 100 && EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_LOADING; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Only a load that has ended counts; a state still LOADING after the wait fails here.
        assertEquals(EmojiCompat.LOAD_STATE_FAILED, EmojiCompat.get().getLoadState());
        AppPreferences.getInstance().putInt("some_key", 7);

        // A second instance goes through attachBaseContext and onCreate as at a new start, and the
        // saved 7 must survive it.
        KeyApplication again = new KeyApplication();
        again.attachBaseContext(application.getBaseContext());
        again.onCreate();

        assertEquals(7, AppPreferences.getInstance().getInt("some_key"));
        assertEquals(0, AppPreferences.getInstance().getInt("unset_key"));
    }
}
