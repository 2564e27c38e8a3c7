/*
 * Registers trucks through RegisterTruck and edits one through EditTruck, then checks the
 * ViewMyTrucks list and the server rows. Each form submits through addPost and then starts
 * ViewMyTrucks, which the test waits for before reading anything.
 */
package com.ixnoria.xlorry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.ixnoria.xlorry.R;

import org.junit.Test;

import java.util.Map;

public class TrucksTest extends AppTest {

    /**
     * type is a spinner index: here 6 gives tipper and 2 gives flatbed.
     */
    private ViewMyTrucks register(String plate, int type) throws Exception {
        RegisterTruck register = open(RegisterTruck.class, new Intent());
        ((Spinner) register.findViewById(R.id.spinner1)).setSelection(type);
        ((EditText) register.findViewById(R.id.etNumberPlate)).setText(plate);
        ((EditText) register.findViewById(R.id.etDriverNumber)).setText("0722000111");
        ((EditText) register.findViewById(R.id.etLocation)).setText("Nairobi");
        register.addPost(null);
        // peekNextStartedActivity leaves the intent in place for next to consume. The progress
        // dialog must already be closed by then.
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertFalse(register.prgDialog.isShowing());
        return next(register, ViewMyTrucks.class);
    }

    @Test
    public void registeredTrucksAreListedAndOneIsEdited() throws Exception {
        user("amina", "Kenya");
        open(MainActivity.class, new Intent());
        register("KBA 100A", 6);
        ViewMyTrucks mine = register("KCC 200C", 2);
        LinearLayout list = mine.findViewById(R.id.boardList);
        // Two trucks give four list children. Each entry joins plate, type, driver number,
        // location, availability and local with newlines.
        waitFor(() -> list.getChildCount() == 4);
        assertEquals("KBA 100A\ntipper\n0722000111\nNairobi\navailable\nlocal",
                BoardTest.find(list, "KBA 100A\ntipper\n0722000111\nNairobi\navailable\nlocal").getText().toString());

        // Child 3 belongs to the second truck, KCC 200C, whose saved type the edit form
        // preselects.
        list.getChildAt(3).performClick();
        EditTruck edit = next(mine, EditTruck.class);
        assertEquals("KCC 200C", ((EditText) edit.findViewById(R.id.etNumberPlate)).getText().toString());
        assertEquals("flatbed", ((Spinner) edit.findViewById(R.id.spinner1)).getSelectedItem());
        ((EditText) edit.findViewById(R.id.etLocation)).setText("Kisumu");
        ((Spinner) edit.findViewById(R.id.spinner2)).setSelection(1);
        // Index 1 on spinner2 gives "not available", which the edited entry then shows along with
        // the new location.
        edit.addPost(null);
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertFalse(edit.prgDialog.isShowing());

        ViewMyTrucks after = next(edit, ViewMyTrucks.class);
        LinearLayout edited = after.findViewById(R.id.boardList);
        waitFor(() -> BoardTest.find(edited, "KCC 200C\nflatbed\n0722000111\nKisumu\nnot available\nlocal") != null);
        waitFor(() -> BoardTest.find(edited, "KBA 100A\ntipper\n0722000111\nNairobi\navailable\nlocal") != null);
        // The edit updates a row rather than adding one, leaving two server rows. telephone holds
        // 0700000000 rather than the driver number typed, and fromemail holds the signed-in email.
        assertEquals(2, server.rows("trucks").size());
        Map<String, String> truck = server.rows("trucks").get(1);
        assertEquals("0700000000", truck.get("telephone"));
        assertEquals("amina@gmail.com", truck.get("fromemail"));
    }
}
