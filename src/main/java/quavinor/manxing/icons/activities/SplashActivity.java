/*
 * Splash screen that only tells its base class to use MainActivity as the main activity.
 */
package quavinor.manxing.icons.activities;

import app.core.BaseSplashActivity;

/**
 * The splash activity.
 */
public class SplashActivity extends BaseSplashActivity {
    @Override
    public Class getMainActivityClass() {
        return MainActivity.class;
    }
}
