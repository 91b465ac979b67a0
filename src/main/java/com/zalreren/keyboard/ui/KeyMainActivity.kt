/*
 * A setup screen that walks the user through enabling this keyboard, switching to it, and then
 * picking a theme. Tapping enable registers an observer on the secure settings and opens the
 * system input-method settings. Once the observer sees the keyboard enabled, it posts message 446,
 * which relaunches this screen. Message 447, posted 45 seconds after the tap, stops the watch.
 * onStart cancels any pending relaunch and unregisters the observer, so coming back here by any
 * route ends the watch, and every focus change recomputes the step buttons.
 */
package com.zalreren.keyboard.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.database.ContentObserver
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.compat.util.InputMethodStatus

import com.keyboard.cool.`fun`.theme.R

class KeyMainActivity : Activity() {
    /**
     * Built in onCreate and set to null after its first use in message 446, so later settings
     * changes seen by the same instance do not relaunch the screen again.
     */
    var restartIntent: Intent? = null

    // 446: bring this screen back once the keyboard was enabled; 447: stop watching the settings
    val messageHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                446 -> if (restartIntent != null) {
                    baseContext.startActivity(restartIntent)
                    restartIntent = null
                    refreshButtons()
                }

                447 -> stopObserving()
                else -> super.handleMessage(msg)
            }
        }
    }

    /**
     * With a null handler, onChange may arrive off the main thread, so it only posts to
     * messageHandler rather than touching views.
     */
    val settingsObserver: ContentObserver = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            if (isKeyboardEnabled(applicationContext)) {
                // Removing the pending message first merges a burst of settings changes into one
                // relaunch, 50 ms after the last change.
                messageHandler.removeMessages(446)
                messageHandler.sendMessageDelayed(messageHandler.obtainMessage(446), 50L)
            }
        }
    }

    fun isKeyboardEnabled(context: Context): Boolean {
        return InputMethodStatus.INSTANCE.isEnabled(context)
    }

    /**
     * The three steps form a chain: enable stays active until the keyboard is enabled, change
     * becomes active only after that and while the keyboard is not selected, and theme becomes
     * active only when both are inactive. For example, enabled but not selected gives enable off,
     * change on and theme off, with only the enable mark shown.
     */
    fun refreshButtons() {
        val enableButton: View = findViewById<View>(R.id.enable_button)!!
        enableButton.isEnabled = !InputMethodStatus.INSTANCE.isEnabled(this)
        enableButton.backgroundTintList =
            ColorStateList.valueOf(if (enableButton.isEnabled) getResources().getColor(R.color.splash_background_selected) else getResources().getColor(
                R.color.splash_background_unselected
            ))
        val changeButton: View = findViewById<View>(R.id.change_button)!!
        // This reads enableButton.isEnabled as set just above, so the order of these assignments
        // matters.
        changeButton.isEnabled = !enableButton.isEnabled && !InputMethodStatus.INSTANCE.isSelected(this)
        changeButton.backgroundTintList =
            ColorStateList.valueOf(if (changeButton.isEnabled) getResources().getColor(R.color.splash_background_selected) else getResources().getColor(
                R.color.splash_background_unselected
            ))
        val selectThemeButton: View = findViewById<View>(R.id.select_theme_button)!!
        selectThemeButton.isEnabled = !changeButton.isEnabled && !enableButton.isEnabled
        selectThemeButton.backgroundTintList =
            ColorStateList.valueOf(if (selectThemeButton.isEnabled) getResources().getColor(R.color.splash_background_selected) else getResources().getColor(
                R.color.splash_background_unselected
            ))
        val enableMark: View = findViewById<View>(R.id.check_enable_mark)!!
        enableMark.visibility = if (enableButton.isEnabled) View.INVISIBLE else View.VISIBLE
        val changeMark: View = findViewById<View>(R.id.check_change_mark)!!
        changeMark.visibility =
            if (InputMethodStatus.INSTANCE.isSelected(this)) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Called both by message 447 and by onStart, which clears the timeout as well as the observer.
     */
    fun stopObserving() {
        messageHandler.removeMessages(447)
        getApplicationContext().getContentResolver().unregisterContentObserver(settingsObserver)
    }

    fun changeKeyboard(view: View) {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showInputMethodPicker()
    }

    fun enableKeyboard(view: View) {
        getApplicationContext().getContentResolver().registerContentObserver(
            Settings.Secure.CONTENT_URI,
            true,
            settingsObserver
        )
        messageHandler.removeMessages(447)
        // After 45 seconds the observer is dropped, even if the keyboard was never enabled.
        messageHandler.sendMessageDelayed(messageHandler.obtainMessage(447), 45000L)
        val intent = Intent(Settings.ACTION_INPUT_METHOD_SETTINGS)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                this,
                R.string.setup_wizard_step_one_action_error_no_settings_activity,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The intent is later started from baseContext, which is not an Activity, so it carries
        // FLAG_ACTIVITY_NEW_TASK.
        restartIntent = Intent(getBaseContext(), KeyMainActivity::class.java)
        restartIntent!!.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        restartIntent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    public override fun onStart() {
        super.onStart()
        messageHandler.removeMessages(446)
        stopObserving()
    }

    /**
     * Focus returns after the settings screen or the input-method picker closes, so the buttons
     * reflect the new state.
     */
    public override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        refreshButtons()
    }

    fun selectTheme(view: View?) {
        // While the keyboard is not the selected one, a tap here does nothing.
        if (InputMethodStatus.INSTANCE.isSelected(this)) startActivityForResult(
            Intent(
                this,
                KeyThemesActivity::class.java
            ), 258
        )
    }
}
