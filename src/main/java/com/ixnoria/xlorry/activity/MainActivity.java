package com.ixnoria.xlorry.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.ixnoria.xlorry.R;

import java.util.HashMap;

/**
 * The launcher ("home"): seeds the truck types on first start, checks the saved email against the
 * blocked users, then hands over to the board.
 */
public class MainActivity extends Activity {
    public static boolean onBlacklist = false;
    public static boolean isMember = false;
    public static String Myname = "";
    public static String Myemail = "";
    public static String Myphone = "";
    public static String Mycategory = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DBController controller = new DBController(this);

        // The truck types, in the order of EditTruck's selection indices.
        if (controller.readTrucks().getCount() == 0) {
            for (String type : getResources().getStringArray(R.array.truck_types)) {
                HashMap<String, String> queryValues = new HashMap<String, String>();
                queryValues.put("name", type);
                controller.insertTruckTypes(queryValues);
            }
        }

        String email = PreferenceManager.getDefaultSharedPreferences(this).getString("Email", "");
        Cursor blocked = controller.readBlocked("blockedusers");
        onBlacklist = false;
        for (int i = 0; i < blocked.getCount(); i++, blocked.moveToNext()) {
            if (email.equals(blocked.getString(0))) {
                onBlacklist = true;
            }
        }

        Intent intent = new Intent(this, Business.class);
        intent.putExtra("sukey", getIntent().getStringExtra("sukey"));
        startActivity(intent);
        finish();
    }
}
