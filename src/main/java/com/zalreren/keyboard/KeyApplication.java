/*
 * Application entry point. It runs base-context setup when the context is attached. On create, it
 * runs the app initializer and global setup, then starts EmojiCompat with a downloadable emoji
 * font request.
 */
package com.zalreren.keyboard;

import android.app.Application;
import android.content.Context;

import androidx.compat.util.AppInitializer;
import androidx.compat.util.BaseContextSetup;
import androidx.compat.util.GlobalSetup;
import androidx.core.provider.FontRequest;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import com.keyboard.cool.fun.theme.R;

public class KeyApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        BaseContextSetup.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.getInstance().init(this);
        GlobalSetup.init();
        FontRequest fontRequest = new FontRequest(
                "com.google.android.gms.fonts",
                "com.google.android.gms",
                "Noto Color Emoji Compat",
                R.array.com_google_android_gms_fonts_certs
        );
        EmojiCompat.Config config = new FontRequestEmojiCompatConfig(getApplicationContext(), fontRequest);
        // Makes EmojiCompat render every emoji it finds, not only those the system font lacks.
        config.setReplaceAll(true);
        // Both callback methods are empty, so neither outcome of loading the font triggers
        // anything here.
        config.registerInitCallback(new EmojiCompat.InitCallback() {
            @Override
            public void onFailed(Throwable throwable) {
            }

            @Override
            public void onInitialized() {
            }
        });
        EmojiCompat.init(config);
    }
}
