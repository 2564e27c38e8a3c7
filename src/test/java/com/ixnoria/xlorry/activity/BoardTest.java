/*
 * Drives the truck board end to end under Robolectric. It covers posting through the fab dialog,
 * what another user of the same country sees, reporting a row, replying by SMS or in-app chat,
 * stopping timers on destroy, and every navigation target. post and the two find helpers are
 * static so other test classes reuse them, and post returns the board with the new message already
 * rendered. Rows appear asynchronously, so each test waits for a view with the exact text before
 * it reads the board or the server's rows.
 */
package com.ixnoria.xlorry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.ixnoria.xlorry.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephony;

import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BoardTest extends AppTest {

    /** Posts through the board's fab dialog and waits until the board shows the message. */
    static Business post(String message) throws InterruptedException {
        // A fresh board opens on each call. The fab click shows the post dialog, which is then
        // fetched as the latest dialog Robolectric recorded, and its first EditText in depth-first
        // order receives the message.
        Business board = open(Business.class, new Intent());
        board.findViewById(R.id.fab).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), view -> view instanceof EditText)).setText(message);
        // The positive button submits the post.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Returns only once linearLayout3 holds a TextView whose text equals the message exactly,
        // so a longer text that merely contains it does not count.
        waitFor(() -> find(board.findViewById(R.id.linearLayout3), message) != null);
        return board;
    }

    /** The first view under root that matches. */
    static View find(View root, Predicate<View> match) {
        // The search is pre-order depth-first: root is tested before its children, and children
        // left to right. For a layout holding TextView "a" and then a group with another "a", the
        // outer "a" is returned.
        if (match.test(root)) {
            return root;
        }
        // A plain view that doesn't match ends its branch; null comes back when nothing under root
        // matched.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The TextView or Button showing exactly this text. */
    static TextView find(View root, String text) {
        // Buttons are TextViews too, so labels such as the report or reply text are found this
        // way. The cast holds because the predicate accepts only TextViews, and null passes
        // through when no view matches.
        return (TextView) find(root, view -> view instanceof TextView && text.equals(((TextView) view).getText().toString()));
    }

    @Test
    public void aPostedMessageReachesTheServerAndTheBoardsOfItsCountry() throws Exception {
        user("amina", "Kenya");
        post("Lorry free in Mombasa");

        // One post gives exactly one server row, carrying the country as tox and the poster's
        // email and name.
        assertEquals(1, server.rows("atc_chats_trailers").size());
        Map<String, String> row = server.rows("atc_chats_trailers").get(0);
        assertEquals("Kenya", row.get("tox"));
        assertEquals("amina@gmail.com", row.get("fromx"));
        assertEquals("amina", row.get("fromname"));

        // A second user in the same country opens a new board and must see both the message and
        // its sender's name.
        user("baraka", "Kenya");
        Business other = open(Business.class, new Intent());
        waitFor(() -> find(other.findViewById(R.id.linearLayout3), "Lorry free in Mombasa") != null);
        // isShown also requires every ancestor to be visible, not just that the view exists.
        assertTrue(find(other.findViewById(R.id.linearLayout3), "amina").isShown());
    }

    @Test
    public void reportSendsTheSenderOfTheRow() throws Exception {
        user("amina", "Kenya");
        post("Cheap fuel, send money first");
        user("baraka", "Kenya");
        Business board = open(Business.class, new Intent());
        // The report label exists only once a row posted by another user has rendered.
        waitFor(() -> find(board.findViewById(R.id.linearLayout3), board.getString(R.string.report)) != null);
        TextView report = find(board.findViewById(R.id.linearLayout3), board.getString(R.string.report));
        report.performClick();

        // The report reaches the server asynchronously; myvote holds the reported sender and
        // myvoter the reporter.
        waitFor(() -> server.rows("report").size() == 1);
        assertEquals("amina@gmail.com", server.rows("report").get(0).get("myvote"));
        assertEquals("baraka@gmail.com", server.rows("report").get(0).get("myvoter"));
        // After the click, the same label shows the success text and is disabled.
        assertEquals(board.getString(R.string.ReportSuccess), report.getText().toString());
        assertFalse(report.isEnabled());
    }

    @Test
    public void replyTextsANumberWithAnSmsAppAndOtherwiseOpensMyMessages() throws Exception {
        // The first poster's name is a phone number, which makes the reply button an SMS target;
        // the second poster has an ordinary name.
        user("254711222333", "Kenya");
        post("Need a tipper");
        user("amina", "Kenya");
        post("Need a canter");
        Business board = open(Business.class, new Intent());
        LinearLayout list = board.findViewById(R.id.linearLayout3);
        waitFor(() -> find(list, "Need a canter") != null);
        // findViewsWithText takes an ArrayList<View>; the cast through Object only satisfies the
        // compiler, since the list already is an ArrayList.
        List<View> replies = new java.util.ArrayList<>();
        list.findViewsWithText((java.util.ArrayList<View>) (Object) replies, board.getString(R.string.reply), View.FIND_VIEWS_WITH_TEXT);

        // Registers a default SMS app so the board has an SMS handler to start.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.example.sms");
        // Index 0 is the number poster's row, since rows are listed in posting order. The address
        // gains a leading plus, so 254711222333 becomes +254711222333, and the body is the
        // referral text.
        replies.get(0).performClick();
        Intent sms = shadowOf(board).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("+254711222333", sms.getStringExtra("address"));
        assertEquals(board.getString(R.string.refer_text), sms.getStringExtra("sms_body"));

        // Replying to amina opens the in-app chat with both lender extras set to the name "amina".
        replies.get(1).performClick();
        Intent chat = shadowOf(board).getNextStartedActivity();
        assertEquals(MyMessages.class.getName(), chat.getComponent().getClassName());
        assertEquals("amina", chat.getStringExtra("mylender"));
        assertEquals("amina", chat.getStringExtra("mylenderemail"));
    }

    @Test
    public void theBoardStopsItsTimersWhenItIsDestroyed() {
        // Runs once signed out and once signed in, so both setup paths are covered.
        for (boolean signedIn : new boolean[] { false, true }) {
            if (signedIn) {
                user("amina", "Kenya");
            }
            // setup() takes the activity through create, start and resume before it is destroyed.
            ActivityController<Business> controller = Robolectric.buildActivity(Business.class, new Intent()).setup();
            controller.destroy();
            // java.util.Timer.schedule throws IllegalStateException once a timer is cancelled, so
            // a throw from each shows that both timers were stopped.
            for (Timer timer : new Timer[] { controller.get().adTimer, controller.get().syncTimer }) {
                assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                    }
                }, 1));
            }
        }
    }

    @Test
    public void drawerFabsAndHeaderLeadWhereTheySay() {
        user("amina", "Kenya");
        Business board = open(Business.class, new Intent());
        NavigationView nav = board.findViewById(R.id.nav_view);
        // The home item's title is the user's country.
        assertEquals("Kenya", nav.getMenu().findItem(R.id.nav_home).getTitle().toString());

        // items and screens are parallel arrays: item i must start screens[i].
        // getNextStartedActivity consumes each intent, so every check sees only its own.
        int[] items = { R.id.messages, R.id.advertise, R.id.nav_fraudster_database, R.id.nav_mytrucks,
                R.id.nav_home, R.id.nav_invite, R.id.nav_settings };
        Class<?>[] screens = { MyMessages.class, Advertise.class, ViewFraudster.class, ViewMyTrucks.class,
                MainActivity.class, ViewReferrals.class, Login.class };
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
        }
        // The rating item opens the app's store page by its package id.
        nav.getMenu().performIdentifierAction(R.id.rating, 0);
        assertEquals("https://play.google.com/store/apps/details?id=com.ixnoria.xlorry",
                shadowOf(board).getNextStartedActivity().getDataString());

        board.findViewById(R.id.fabvote).performClick();
        assertEquals(Advertise.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
        board.findViewById(R.id.fabfun).performClick();
        // Only the prefix of the web chat link is checked.
        assertTrue(shadowOf(board).getNextStartedActivity().getDataString().startsWith("https://wa.me/"));
        board.findViewById(R.id.fabmenu).performClick();
        DrawerLayout drawer = board.findViewById(R.id.drawer_layout);
        // Idling the main looper for a second and calling computeScroll lets the drawer's opening
        // animation finish, after which isDrawerVisible reports the start drawer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        assertTrue(drawer.isDrawerVisible(GravityCompat.START));

        // The header's two buttons lead to Advertise and to Login.
        View header = nav.getHeaderView(0);
        header.findViewById(R.id.btnRegisterLender).performClick();
        assertEquals(Advertise.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
        header.findViewById(R.id.btnChangeP).performClick();
        assertEquals(Login.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());

        // Signing out from the options menu both clears the Firebase user and starts
        // SignInActivity.
        shadowOf(board).clickMenuItem(R.id.sign_out_menu);
        assertEquals(SignInActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
