/*
 * Application entry point: at start-up it copies the crypto key from resources into SecurityUtils,
 * and it holds the screen currently in the foreground.
 */
package com.lanvator.mobipro;

import android.app.Activity;
import android.app.Application;

import utility.SecurityUtils;

public class App extends Application {
    /**
     * The activity in the foreground, set by BaseActivity.onResume; dialogs that outlive a screen
     * attach to it.
     */
    public static Activity foregroundActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // The key that encrypts stored values and the fields sent to the server is a setting.
        SecurityUtils.key = getString(R.string.crypto_key);
    }
}
