/*
 * A launch screen that chooses its path from a stored flag. On the first launch, a start text
 * fades in and the user taps it to move on; on later launches, the texts are hidden and the main
 * screen opens by itself after 3.5 seconds. Both paths end in enterMainActivity, which writes the
 * flag, opens KeyMainActivity and finishes. A privacy-policy text carries a link that opens in the
 * browser. Delayed steps run on a main-thread handler, which onDestroy clears.
 */
package com.zalreren.keyboard.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.compat.util.AppPreferences;
import androidx.compat.util.BrowserUtils;

import com.keyboard.cool.fun.theme.R;

public class KeySplashActivity extends Activity implements View.OnClickListener {

    public TextView tvPrivacyPolicy;
    public TextView tvStart;
    public boolean isFirstEnter;
    /**
     * Bound to the main looper, so the posted runnables run on the UI thread and may touch the
     * views.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initSplash();
    }

    /**
     * The order matters: scheduleTransition reads isFirstEnter, set by checkFirstEnter, and uses
     * tvStart and tvPrivacyPolicy, set by initViews.
     */
    public final void initSplash() {
        checkFirstEnter();
        initViews();
        scheduleTransition();
    }

    public final void scheduleTransition() {
        if (!isFirstEnter) {
            // A zero duration hides both texts at once for the timed path.
            tvPrivacyPolicy.animate().alpha(0).setDuration(0).start();
            tvStart.animate().alpha(0).setDuration(0).start();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enterMainActivity();
                }
            }, 3500);
        } else {
            // The first launch has no automatic exit: the start text fades in after 1.5 s over
            // another 1.5 s, and only a tap leads on.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvStart.animate().alpha(1).setDuration(1500).start();
                }
            }, 1500);
        }
    }

    public final void checkFirstEnter() {
        // Any stored value other than 0 counts as a later launch; startMainActivity writes 1.
        isFirstEnter = AppPreferences.getInstance().getInt("not_first_enter") == 0;
    }

    public final void initViews() {
        tvStart = findViewById(R.id.tv_start);
        tvStart.setOnClickListener(this);

        tvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
        String longPP = getResources().getString(R.string.long_privacy_policy);
        String shortPP = getResources().getString(R.string.short_privacy_policy);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BrowserUtils.openUrl(KeySplashActivity.this, "https://keyboard-theme.example/privacy-policy");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.link_color));
                ds.setUnderlineText(true);
            }
        };

        // The short text sits at the end of the long text, followed by one trailing character.
        SpannableString ss = new SpannableString(longPP);
        // The link covers the shortPP-length run just before the last character. For example, a
        // long text of 30 characters and a short one of 10 give a span from 19 to 29.
        ss.setSpan(clickableSpan, longPP.length() - shortPP.length() - 1,
                longPP.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrivacyPolicy.setText(ss);
        // Without this movement method, taps would not reach the ClickableSpan.
        tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void enterMainActivity() {
        // Both the timer and a tap reach this method. The class lock runs the calls one at a time,
        // and only the first one leaves: after it, or after back, the screen is finishing.
        synchronized (KeySplashActivity.class) {
            if (!isFinishing()) {
                startMainActivity();
            }
        }
    }

    public final void startMainActivity() {
        // The flag is written before leaving, so the next launch takes the timed path.
        AppPreferences.getInstance().putInt("not_first_enter", 1);
        startActivity(new Intent(this, KeyMainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending fade or the delayed enterMainActivity, so neither runs on a destroyed
        // screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        enterMainActivity();
    }
}
