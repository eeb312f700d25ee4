// Stand-in for the Play Billing Library 4.0.0 callable behind querySkuDetailsAsync (obfuscated q1.f4_2; the library is not
// served here): it gives the details of each requested product from the stand-in store and hands them to the listener
// on the main thread.
package q1;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.billingclient.api.b_2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import r.m_2;

public final class f4_2 implements Callable<Void> {
    private final b_2 client;
    private final String skuType;
    private final List<m_2> products;
    private final SkuDetailsResponseListener listener;

    public f4_2(b_2 client, String skuType, List<m_2> products, SkuDetailsResponseListener listener) {
        this.client = client;
        this.skuType = skuType;
        this.products = products;
        this.listener = listener;
    }

    @Override
    public Void call() throws JSONException {
        List<SkuDetails> details = new ArrayList<>();
        for (m_2 product : products) {
            details.add(new SkuDetails(new JSONObject().put("productId", product.a).put("type", skuType).toString()));
        }
        BillingResult ok = new BillingResult(BillingClient.BillingResponseCode.OK);
        client.c.post(() -> listener.onSkuDetailsResponse(ok, details));
        return null;
    }
}
