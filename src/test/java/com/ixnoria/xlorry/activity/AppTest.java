/*
 * Base for the activity tests. Before each test a fresh AtcServer starts, MainActivity's static
 * flags are reset, any user is signed out, and the Server setting points to the new server; after
 * each test the server stops. user builds a signed-in user, waitFor drives the main looper until a
 * condition holds, and open and next build activities through Robolectric.
 */
package com.ixnoria.xlorry.activity;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.auth.FirebaseAuth;
import com.ixnoria.xlorry.server.AtcServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** What the tests share: the server replacement, a signed-in user, and waiting for answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected AtcServer server;
    protected final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = AtcServer.start();
        // These flags are static, so otherwise they would carry over between tests in the same
        // process.
        MainActivity.onBlacklist = false;
        MainActivity.isMember = false;
        FirebaseAuth.getInstance().signOut();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("Server", server.url()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A Google account on the device, signed in as the app's user, with its details saved. */
    protected void user(String name, String country) {
        String email = name + "@gmail.com";
        // The account is added to the shadow account manager, so SignInActivity's check for a
        // Google account finds one.
        shadowOf(AccountManager.get(context)).addAccount(new Account(email, "com.google"));
        FirebaseAuth.getInstance().signInWithGoogleAccount(context, email);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("Name", name)
                .putString("Email", email).putString("Phone", "0700000000")
                .putString("Country", country).commit();
    }

    /** Runs the main looper until the condition holds, as loopj answers through it. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten-second deadline. The looper is idled before every check so that queued callbacks
        // run, and the timeout is thrown only after a failed check.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    protected static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The activity that the given one started next, created and resumed. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test if the started activity is of another class.
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume before returning it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
