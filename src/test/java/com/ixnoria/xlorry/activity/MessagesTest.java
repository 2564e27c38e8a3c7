/*
 * Covers three list screens that share a send bar. A reply to a board post lands in the other
 * user's inbox, fraud warnings stay on the poster's country, and an invite goes out by SMS and is
 * listed as a referral. send works on any BoardScreen, since each one has the boardText field and
 * the boardSend button.
 */
package com.ixnoria.xlorry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.ixnoria.xlorry.R;

import org.junit.Test;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowTelephony;

import java.util.Map;

public class MessagesTest extends AppTest {

    /**
     * Types the text and clicks send. Results arrive asynchronously, so callers wait for a toast
     * or a list row.
     */
    private static void send(BoardScreen screen, String text) {
        ((EditText) screen.findViewById(R.id.boardText)).setText(text);
        screen.findViewById(R.id.boardSend).performClick();
    }

    @Test
    public void aReplySentFromMyMessagesReachesTheOtherUsersList() throws Exception {
        user("baraka", "Kenya");
        BoardTest.post("Who has a lowloader?");
        user("amina", "Kenya");
        Business board = open(Business.class, new Intent());
        LinearLayout rows = board.findViewById(R.id.linearLayout3);
        // Signed in as amina, the only reply button belongs to baraka's post.
        waitFor(() -> BoardTest.find(rows, board.getString(R.string.reply)) != null);
        BoardTest.find(rows, board.getString(R.string.reply)).performClick();

        MyMessages reply = next(board, MyMessages.class);
        // Opened as a reply, MyMessages shows its send bar; opened directly, as for the inbox
        // below, the bar is gone.
        assertEquals(View.VISIBLE, reply.findViewById(R.id.sendBar).getVisibility());
        send(reply, "hello");
        waitForToast(reply.getString(R.string.SendSuccess));
        // The row is addressed by name: tox is baraka and fromx is amina's email.
        Map<String, String> sent = server.rows("atc_chats_mymessages").get(0);
        assertEquals("baraka", sent.get("tox"));
        assertEquals("amina@gmail.com", sent.get("fromx"));

        user("baraka", "Kenya");
        MyMessages inbox = open(MyMessages.class, new Intent());
        assertEquals(View.GONE, inbox.findViewById(R.id.sendBar).getVisibility());
        // Each inbox entry joins the sender name, the server row's date and the message with
        // newlines.
        waitFor(() -> BoardTest.find(inbox.findViewById(R.id.boardList), "amina\n" + sent.get("date") + "\nhello") != null);
    }

    @Test
    public void fraudWarningsShowOnTheBoardOfTheirCountryOnly() throws Exception {
        user("amina", "Kenya");
        ViewFraudster kenya = open(ViewFraudster.class, new Intent());
        send(kenya, "Fake agent at Malaba");
        // Kenya's list holds just this warning before the Ugandan user posts.
        waitFor(() -> ((LinearLayout) kenya.findViewById(R.id.boardList)).getChildCount() == 1);

        user("okello", "Uganda");
        ViewFraudster uganda = open(ViewFraudster.class, new Intent());
        send(uganda, "Fake fuel dealer in Jinja");
        LinearLayout list = uganda.findViewById(R.id.boardList);
        // Uganda's list holds one entry, its own, so the Kenyan warning is filtered out; each
        // entry ends with its message text.
        waitFor(() -> list.getChildCount() == 1
                && ((TextView) list.getChildAt(0)).getText().toString().endsWith("Fake fuel dealer in Jinja"));
        // Row 1 is the second warning, stored with Uganda as tox.
        assertEquals("Uganda", server.rows("atc_chats_fraud").get(1).get("tox"));
    }

    @Test
    public void anInvitedContactGetsAnSmsAndIsListed() {
        user("amina", "Kenya");
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.example.sms");
        Uri contact = Uri.parse("content://com.android.contacts/data/phones/7");
        // The fake cursor for the picked contact always reports a first row. It returns Otieno for
        // column 0 and the number for any other column, and close does nothing.
        shadowOf(context.getContentResolver()).setCursor(contact, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                return column == 0 ? "Otieno" : "+254733444555";
            }

            @Override
            public void close() {
            }
        });
        Business board = open(Business.class, new Intent());
        ((NavigationView) board.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.btnInvite).performClick();
        // The invite button opens a contact picker for a result, and receiveResult hands back the
        // contact's URI as the choice.
        Intent pick = shadowOf(board).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(board).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));

        // The SMS goes to the contact's number with the referral text.
        Intent sms = shadowOf(board).getNextStartedActivity();
        assertEquals("+254733444555", sms.getStringExtra("address"));
        assertEquals(board.getString(R.string.refer_text), sms.getStringExtra("sms_body"));
        ViewReferrals referrals = open(ViewReferrals.class, new Intent());
        LinearLayout list = referrals.findViewById(R.id.boardList);
        // ViewReferrals then lists exactly one entry, starting with the name and the number on
        // lines of their own.
        assertEquals(1, list.getChildCount());
        assertTrue(((TextView) list.getChildAt(0)).getText().toString().startsWith("Otieno\n+254733444555\n"));
    }
}
