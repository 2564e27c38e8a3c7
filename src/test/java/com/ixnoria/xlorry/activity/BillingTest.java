/*
 * Tests the Billing screen. Without a ready billing connection, a purchase click only toasts and
 * Advertise still sends the user to Billing. A purchase passed straight to onPurchasesUpdated
 * makes the user a member and leads to a dashboard that posts the subscription.
 */
package com.ixnoria.xlorry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.ixnoria.xlorry.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class BillingTest extends AppTest {

    @Test
    public void withoutThePlayStoreNothingIsBought() throws Exception {
        user("amina", "Kenya");
        Billing billing = open(Billing.class, new Intent());
        // No Play Store runs under Robolectric, so the client is never ready and buy stops at its
        // readiness check.
        billing.findViewById(R.id.buy_button).performClick();

        assertEquals(billing.getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(MainActivity.isMember);
        Advertise.Myname = "";
        Advertise advertise = open(Advertise.class, new Intent());
        ((EditText) advertise.findViewById(R.id.etContent)).setText("Tipper for hire");
        advertise.addPost(null);
        assertEquals(Billing.class.getName(), shadowOf(advertise).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCompletedPurchaseMakesAMemberAndPostsTheSubscription() throws Exception {
        user("amina", "Kenya");
        Billing billing = open(Billing.class, new Intent());
        // Built from JSON with product id membership; onPurchasesUpdated acts only on PURCHASED,
        // so the test relies on this state being read as purchased.
        Purchase purchase = new Purchase("{\"productId\":\"membership\",\"purchaseToken\":\"t1\",\"purchaseState\":0}", "signature");
        // Calls the listener directly, bypassing the billing flow.
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), List.of(purchase));

        assertTrue(MainActivity.isMember);
        DashboardActivity dashboard = next(billing, DashboardActivity.class);
        assertEquals("membership", dashboard.getIntent().getStringExtra("mysub"));
        Button proceed = dashboard.findViewById(R.id.btnCancel);
        // Waits for the dashboard's server answer to enable the button before checking its label
        // and the stored row.
        waitFor(proceed::isEnabled);
        assertEquals(dashboard.getString(R.string.proceed), proceed.getText().toString());
        Map<String, String> subscription = server.rows("subscribe").get(0);
        assertEquals("membership", subscription.get("mysub"));
        assertEquals("amina@gmail.com", subscription.get("email"));
        assertEquals("Kenya", subscription.get("country"));
    }
}
