/*
 * Sells the subscription through the Play Billing client. onCreate opens a connection, and buy
 * queries the single subscription product and launches the purchase screen. The client reports the
 * outcome to onPurchasesUpdated. Each purchase in the purchased state is acknowledged if needed,
 * marks the user as a member through MainActivity's static flag, and opens DashboardActivity with
 * the product id. The connection lasts for the activity's life and is closed in onDestroy.
 */
package com.ixnoria.xlorry.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ixnoria.xlorry.R;

import java.util.Collections;
import java.util.List;

/**
 * The membership, bought through Google Play. A completed purchase makes the user a member and
 * posts the subscription through DashboardActivity.
 */
public class Billing extends Activity implements PurchasesUpdatedListener {
    /**
     * Product id of the subscription; it is the only id queried, and a purchase's first product id
     * is what DashboardActivity receives as mysub.
     */
    static final String MEMBERSHIP = "membership";
    private BillingClient billingClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.billing);
        // setListener(this) routes every purchase result to onPurchasesUpdated; the connection
        // starts asynchronously, so buy has to check readiness rather than assume it.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void buy(View view) {
        // Until the connection completes, or after it drops, the client is not ready and the user
        // only sees a toast; nothing is queued for later.
        if (!billingClient.isReady()) {
            Toast.makeText(this, R.string.billing_unavailable, Toast.LENGTH_LONG).show();
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(MEMBERSHIP))
                .setType(BillingClient.SkuType.SUBS).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetails) {
                // A failed query or an empty product list ends the click with no message;
                // otherwise the flow is launched with the first, and only requested, product.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                        && skuDetails != null && !skuDetails.isEmpty()) {
                    billingClient.launchBillingFlow(Billing.this,
                            BillingFlowParams.newBuilder().setSkuDetails(skuDetails.get(0)).build());
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled or failed flow, or a null list, leaves membership unchanged.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            // Pending purchases are skipped until a later update reports them as purchased.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            if (!purchase.isAcknowledged()) {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build(),
                        new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult result) {
                            }
                        });
            }
            // Runs once per purchased item: each item sets the member flag and starts its own
            // dashboard with that purchase's first product id.
            MainActivity.isMember = true;
            Intent intent = new Intent(this, DashboardActivity.class);
            intent.putExtra("mysub", purchase.getSkus().get(0));
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        billingClient.endConnection();
        super.onDestroy();
    }
}
