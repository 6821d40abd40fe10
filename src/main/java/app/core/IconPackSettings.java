/*
 * Fixed dashboard values, returned as fresh arrays on every call. Home shows icons, request and
 * wallpapers, and the menu lists all six sections.
 */
package app.core;

/**
 * The dashboard's options that MainActivity hands to IconPackActivity.
 */
public final class IconPackSettings {
    private IconPackSettings() {
    }

    public static String[] homeButtons() {
        return new String[]{"icons", "request", "wallpapers"};
    }

    public static String[] items() {
        return new String[]{"icons", "request", "wallpapers", "notes", "apps", "donations"};
    }

    public static boolean isExtraButtonEnabled() {
        return true;
    }

    public static boolean isHiddenMenuEnabled() {
        return true;
    }

    /**
     * The store's product keys of premium requests, and how many icons each buys.
     */
    public static String[] verificationKeys() {
        return new String[]{"premium_request_5", "premium_request_10"};
    }

    /**
     * Pairs by index with verificationKeys: premium_request_5 buys 5 icons and premium_request_10
     * buys 10.
     */
    public static int[] verificationCounts() {
        return new int[]{5, 10};
    }
}
