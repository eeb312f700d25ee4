// Stand-in for the Play Billing Library 4.0.0 internal timeout action of querySkuDetailsAsync (obfuscated r.i_2; the
// library is not served here): the listener hears of the timeout with no details.
package r;

import com.android.billingclient.api.SkuDetailsResponseListener;

public final class i_2 implements Runnable {
    private final SkuDetailsResponseListener listener;

    public i_2(SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(l_2.m, null);
    }
}
