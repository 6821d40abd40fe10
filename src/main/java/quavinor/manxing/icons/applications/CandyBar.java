/*
 * Sets up the application for the icon pack. createConfig enables requests, wallpapers and notes
 * in note style 4, and lists two extra apps and one donation entry. getDrawableClass gives the
 * base class the generated drawable resources.
 */
package quavinor.manxing.icons.applications;

import app.core.IconPackApplication;

import quavinor.manxing.icons.R;

public class CandyBar extends IconPackApplication {
    @Override
    public Config createConfig() {
        Config config = new Config();
        config.setRequestEnabled(true);
        config.setWallpaperEnabled(true);
        config.setNotesEnabled(true);
        config.setNotesStyle(NotesStyle.STYLE_4);
        config.setExtraApps(new ExtraApp[]{
                        new ExtraApp("lumen_rounds", "Lumen图标包", "感谢大家支持！", "http://lumen.example/profile")
                        , new ExtraApp("muzei", "Muzei", "Muzei 动态壁纸", "https://lumen.example/muzei")
                }
        );

        config.setDonations(new Donation[]{
                        new Donation("alipay", "支付宝捐赠？", "感谢支持！", "https://lumen.example/donate")
                }
        );
        return config;
    }

    @Override
    public Class getDrawableClass() {
        return R.drawable.class;
    }
}
