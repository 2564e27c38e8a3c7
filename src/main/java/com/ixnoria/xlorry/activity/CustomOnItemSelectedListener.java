/*
 * Spinner listener that shows a short toast with the text of the chosen item; clearing the
 * selection does nothing.
 */
package com.ixnoria.xlorry.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Tells briefly which item of a spinner was chosen.
 */
public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Takes the context from the parent view, so it works for any activity's spinner.
        Toast.makeText(parent.getContext(), parent.getItemAtPosition(pos).toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
