/*
 * Opens whatever activity class the subclass returns, then finishes, so that pressing back in that
 * activity does not land on the splash again.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shown in the splash theme that the manifest gives it: opens the main activity and finishes.
 */
public abstract class BaseSplashActivity extends Activity {
    public abstract Class getMainActivityClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, getMainActivityClass()));
        finish();
    }
}
