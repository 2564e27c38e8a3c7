/*
 * Follows a first launch from an empty state: sign-in fails with no account on the device, then
 * succeeds through the account picker, a phone is registered, and the country's board appears. It
 * also checks that a blocked email is turned away at Login, and what the push service logs for
 * each message. Chained next() calls take the activity each screen starts, so every step asserts
 * the screen order.
 */
package com.ixnoria.xlorry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.RemoteMessage;
import com.ixnoria.xlorry.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class StartTest extends AppTest {

    @Test
    public void firstStartSignsInRegistersAndShowsTheBoardOfTheCountry() throws Exception {
        user("baraka", "Kenya");
        BoardTest.post("Loads to Kampala");
        // A post by baraka is made first. Then the auth session, the device accounts and the saved
        // profile are cleared, so MainActivity sees a first start.
        FirebaseAuth.getInstance().signOut();
        shadowOf(AccountManager.get(context)).removeAllAccounts();
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("Name").remove("Email")
                .remove("Phone").remove("Country").commit();

        Activity main = open(MainActivity.class, new Intent());
        // With no profile, MainActivity goes to the board, which sends a signed-out user on to
        // SignInActivity.
        SignInActivity signIn = next(next(main, Business.class), SignInActivity.class);
        signIn.findViewById(R.id.sign_in_button).performClick();
        // With no account on the device yet, the sign-in click only produces the failure toast.
        assertEquals(signIn.getString(R.string.sign_in_failed), ShadowToast.getTextOfLatestToast());

        shadowOf(AccountManager.get(context)).addAccount(new Account("amina@gmail.com", "com.google"));
        signIn.findViewById(R.id.sign_in_button).performClick();
        // Once an account exists, sign-in starts the picker for a result; returning the account
        // name signs in with display name amina.
        Intent pick = shadowOf(signIn).getNextStartedActivityForResult().intent;
        shadowOf(signIn).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "amina@gmail.com"));
        assertEquals("amina", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());

        // Signed in but without a saved phone, the board forwards to Login.
        Business board = next(next(signIn, MainActivity.class), Business.class);
        Login login = next(board, Login.class);
        ((EditText) login.findViewById(R.id.etPhone)).setText("0711222333");
        ((CheckBox) login.findViewById(R.id.checkbox_tc)).setChecked(true);
        // No country is chosen, so the spinner's default Kenya is saved, and the board then shows
        // baraka's Kenyan post.
        login.findViewById(R.id.btnRegister).performClick();

        Business kenya = next(next(login, MainActivity.class), Business.class);
        waitFor(() -> BoardTest.find(kenya.findViewById(R.id.linearLayout3), "Loads to Kampala") != null);
        // After this first start the local trucks table holds 8 rows.
        assertEquals(8, new DBController(context).readTrucks().getCount());
    }

    @Test
    public void aBlockedUserIsSentToSignIn() {
        user("amina", "Kenya");
        HashMap<String, String> blocked = new HashMap<>();
        blocked.put("email", "amina@gmail.com");
        // The blocked entry matches the signed-in email, so MainActivity sets its static
        // onBlacklist flag, which stays set for screens opened later.
        new DBController(context).insertBlockedUser(blocked, "blockedusers");
        open(MainActivity.class, new Intent());
        assertTrue(MainActivity.onBlacklist);

        // Login then shows the blocked toast, starts SignInActivity and finishes itself.
        Login login = open(Login.class, new Intent());
        assertEquals("You have been blocked from using this app", ShadowToast.getTextOfLatestToast());
        assertEquals(SignInActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void pushMessagesAreLoggedWithTheirBody() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Bundle withBody = new Bundle();
        // gcm.n.body is the notification body key, so this message logs both its sender and its
        // body, while the data-only message logs just its sender.
        withBody.putString("from", "/topics/tc_Kenya");
        withBody.putString("gcm.n.body", "New loads posted");
        service.onMessageReceived(new RemoteMessage(withBody));
        Bundle dataOnly = new Bundle();
        dataOnly.putString("from", "/topics/tc_Uganda");
        service.onMessageReceived(new RemoteMessage(dataOnly));

        // Log lines are compared in arrival order under the service's tag.
        List<String> logged = ShadowLog.getLogsForTag("FCM Service").stream().map(log -> log.msg).collect(Collectors.toList());
        assertEquals(List.of("From: /topics/tc_Kenya", "Notification Message Body: New loads posted",
                "From: /topics/tc_Uganda"), logged);
    }
}
