/*
 * Stand-in for the app store's billing service, which is not rebuilt here: it answers that no
 * product is bought. Only a test's own call to setPurchased marks a product bought.
 */
package billing;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Billing {
    private static final Set<String> PURCHASED = ConcurrentHashMap.newKeySet();

    private Billing() {
    }

    public static boolean isPurchased(String productKey) {
        return PURCHASED.contains(productKey);
    }

    public static void setPurchased(String productKey, boolean purchased) {
        if (purchased) {
            PURCHASED.add(productKey);
        } else {
            PURCHASED.remove(productKey);
        }
    }
}
