// Stand-in for Google Play Billing (com.android.billingclient:billing 5-7): the client of the Play Store. No Play Store
// here and nothing is bought: a launched purchase flow ends as cancelled by the user (unpaid), and no
// purchase is owned, unless a test's own call puts a Purchase into STANDIN_PURCHASES (then the flow for its
// product buys it, queryPurchasesAsync lists it and consumeAsync uses it up). Products are known by the ids
// asked for, with no price. Answers come on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BillingClient {
    /** Purchases the user owns; empty unless a test adds one. */
    public static final List<Purchase> STANDIN_PURCHASES = new CopyOnWriteArrayList<>();

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";
    }

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract BillingResult isFeatureSupported(String feature);

    public abstract void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void consumeAsync(ConsumeParams params, ConsumeResponseListener listener);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    public abstract boolean isReady();

    public abstract void endConnection();

    public abstract void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener);

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new StandIn(listener);
        }
    }

    private static final class StandIn extends BillingClient {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final PurchasesUpdatedListener purchasesListener;
        private boolean ready;

        StandIn(PurchasesUpdatedListener purchasesListener) {
            this.purchasesListener = purchasesListener;
        }

        @Override
        public void startConnection(BillingClientStateListener listener) {
            handler.post(() -> {
                ready = true;
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            });
        }

        @Override
        public BillingResult isFeatureSupported(String feature) {
            return new BillingResult(BillingResponseCode.OK, "");
        }

        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
            List<ProductDetails> details = new ArrayList<>();
            for (QueryProductDetailsParams.Product product : params.products) {
                details.add(new ProductDetails(product.productId, product.productType));
            }
            handler.post(() -> listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            String productId = params.productDetailsParams.get(0).productDetails.getProductId();
            List<Purchase> bought = new ArrayList<>();
            for (Purchase purchase : STANDIN_PURCHASES) {
                if (purchase.getProducts().contains(productId)) {
                    bought.add(purchase);
                }
            }
            handler.post(() -> {
                if (bought.isEmpty()) {
                    purchasesListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "user cancelled"), null);
                } else {
                    purchasesListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), bought);
                }
            });
            return new BillingResult(BillingResponseCode.OK, "");
        }

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
            boolean owned = false;
            for (Purchase purchase : STANDIN_PURCHASES) {
                if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    owned = STANDIN_PURCHASES.remove(purchase);
                }
            }
            BillingResult result = new BillingResult(owned ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED, "");
            handler.post(() -> listener.onConsumeResponse(result, params.purchaseToken));
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            handler.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK, "")));
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void endConnection() {
            ready = false;
        }

        @Override
        public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
            List<Purchase> owned = ProductType.INAPP.equals(params.productType)
                    ? new ArrayList<>(STANDIN_PURCHASES) : Collections.emptyList();
            handler.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), owned));
        }
    }
}
