/*
 * Runs Advertise, RegisterTruck and DashboardActivity against the local AtcServer. A member's
 * advert is stored with the user's details and the field clears, while empty adverts and
 * non-members post nothing. A guest is sent to sign in, and a not-found answer is toasted before
 * the screen returns home. A subscription shows an error when there is no product or no reachable
 * server.
 */
package com.ixnoria.xlorry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.ixnoria.xlorry.R;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AdvertiseTest extends AppTest {

    /**
     * Advertise.Myname is static, so each test clears it to keep an earlier test's user from
     * leaking in.
     */
    @Before
    public void noEarlierUser() {
        Advertise.Myname = "";
    }

    @Test
    public void aMemberPostsTheAdvertAndTheFieldClears() throws Exception {
        user("amina", "Kenya");
        MainActivity.isMember = true;
        Advertise advertise = open(Advertise.class, new Intent());
        EditText content = advertise.findViewById(R.id.etContent);
        content.setText("Tipper for hire");
        advertise.addPost(null);

        waitFor(() -> server.rows("postad").size() == 1);
        // The stored content joins the text, email, phone and country with " - ", using the values
        // that user saved.
        assertEquals("Tipper for hire - amina@gmail.com - 0700000000 - Kenya", server.rows("postad").get(0).get("content"));
        assertEquals("Kenya", server.rows("postad").get(0).get("country"));
        waitFor(() -> content.getText().length() == 0);
    }

    @Test
    public void anEmptyAdvertIsRefused() throws Exception {
        user("amina", "Kenya");
        MainActivity.isMember = true;
        Advertise advertise = open(Advertise.class, new Intent());
        advertise.addPost(null);

        assertEquals(advertise.getString(R.string.describeproperty), ShadowToast.getTextOfLatestToast());
        // Waits a little so that a post sent by mistake would have reached the server before the
        // check.
        Thread.sleep(300);
        assertTrue(server.rows("postad").isEmpty());
    }

    @Test
    public void aGuestSignsInAndANonMemberBuys() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("Name", "Guest").commit();
        Advertise guest = open(Advertise.class, new Intent());
        guest.addPost(null);
        // With Name saved as Guest, posting starts SignInActivity instead of posting.
        assertEquals(SignInActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        user("amina", "Kenya");
        Advertise.Myname = "";
        Advertise advertise = open(Advertise.class, new Intent());
        // A non-member is sent to Billing on opening and again on posting, and nothing is stored.
        assertEquals(Billing.class.getName(), shadowOf(advertise).getNextStartedActivity().getComponent().getClassName());
        ((EditText) advertise.findViewById(R.id.etContent)).setText("Tipper for hire");
        advertise.addPost(null);
        assertEquals(Billing.class.getName(), shadowOf(advertise).getNextStartedActivity().getComponent().getClassName());
        Thread.sleep(300);
        assertTrue(server.rows("postad").isEmpty());
    }

    @Test
    public void aTruckPostAnsweredNotFoundToldAndGoesHome() throws Exception {
        user("amina", "Kenya");
        // Opening the launcher first runs its start-up work, such as seeding the truck types.
        open(MainActivity.class, new Intent());
        // The server has no page under the /gone path, so the post is answered with 404.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("Server", server.url() + "/gone").commit();
        RegisterTruck register = open(RegisterTruck.class, new Intent());
        register.addPost(null);

        waitForToast(register.getString(R.string.Error1));
        assertFalse(register.prgDialog.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSubscriptionWithoutAProductLeavesTheButtonDisabled() throws Exception {
        user("amina", "Kenya");
        // Opened without a mysub extra.
        DashboardActivity dashboard = open(DashboardActivity.class, new Intent());

        waitForToast(dashboard.getString(R.string.Error2));
        assertFalse(dashboard.findViewById(R.id.btnCancel).isEnabled());
        assertTrue(server.rows("subscribe").isEmpty());
    }

    @Test
    public void aSubscriptionThatCannotReachTheServerIsTold() throws Exception {
        user("amina", "Kenya");
        int closedPort;
        // Binding port 0 gets a free port, and closing it leaves nothing listening there. The
        // connection therefore fails rather than returning an HTTP status, which leads to the
        // Error3 branch.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("Server", "http://127.0.0.1:" + closedPort).commit();
        DashboardActivity dashboard = open(DashboardActivity.class, new Intent().putExtra("mysub", "membership"));

        waitForToast(dashboard.getString(R.string.Error3));
    }
}
