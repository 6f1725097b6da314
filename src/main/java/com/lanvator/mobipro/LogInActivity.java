package com.lanvator.mobipro;

/**
 * Stand-in for the log-in screen, which is not part of this project: a push notification opens
 * it. It shows an empty screen.
 */
public class LogInActivity extends BaseActivity {
}
