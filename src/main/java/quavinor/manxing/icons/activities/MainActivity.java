/*
 * Configures the inherited icon pack screen by building its Options entirely from
 * IconPackSettings: home buttons, items, the extra button and hidden menu switches, and request
 * verification keys with their counts.
 */
package quavinor.manxing.icons.activities;

import app.core.IconPackActivity;
import app.core.IconPackSettings;

/**
 * 主界面
 */
public class MainActivity extends IconPackActivity {
    @Override
    public Options createOptions() {
        return new Options()
                .setHomeButtons(IconPackSettings.homeButtons())
                .setItems(IconPackSettings.items())
                .setExtraButtonEnabled(IconPackSettings.isExtraButtonEnabled())
                .setHiddenMenuEnabled(IconPackSettings.isHiddenMenuEnabled())
                .setRequestVerification(IconPackSettings.verificationKeys(), IconPackSettings.verificationCounts());
    }
}
