package app.navigation;

/** Told by the billing code when the purchases are known (start-up) or a purchase is confirmed (premium screen). */
public interface NavigationListener {
    void onBillingPurchasedSuccess();
}
