/*
 * Collects a phone number and country and, once the terms checkbox is ticked, stores the account
 * details that the truck screens later read from default shared preferences. onCreate first sends
 * blacklisted users to SignInActivity, then preselects the country spinner through getIndex.
 * registerme takes the name and email from the signed-in Firebase user or from an intent-based
 * fallback. It saves them with the phone, country and a fixed category, then opens MainActivity
 * with the sukey extra. loadtc and viewprivacy open the terms and privacy screens.
 */
package com.ixnoria.xlorry.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.ixnoria.xlorry.R;

import java.util.HashMap;

public class Login extends Activity {
	SharedPreferences sharedpreferences;
	DBController controller = new DBController(this);
	HashMap<String, String> queryValues;
	EditText ed1, ed2, ed3;		//ed1 not in use.
	private Spinner spinner1, spinner2;
	Button b1;
	private FirebaseAuth mFirebaseAuth;
	private FirebaseUser mFirebaseUser;
    private String mPhotoUrl;
    CheckBox ctc;
	public static final String Name = "nameKey";
	public static final String Email = "emailKey";
	public static final String Phone = "phoneKey";
	public static final String MyPREFERENCES = "MyPrefs";
	public static String Myname ="";
	public static String Myemail ="";
	public static String Myphone ="";
	public static String Mycategory ="";
	public static String Mycountry ="";
	public static String Membership ="";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.register);

   	    // When MainActivity's static onBlacklist flag is set, the user sees a notice,
   	    // SignInActivity is started and this activity is finished.
   	    if(MainActivity.onBlacklist) {
            //This is the blacklisted user
            MainActivity.onBlacklist = true;
            Toast.makeText(getApplicationContext(), "You have been blocked from using this app",Toast.LENGTH_LONG).show();
            Intent myintent = new Intent(this, SignInActivity.class);
            startActivity(myintent);
            finish();
        }

	    ed3 = findViewById(R.id.etPhone);
	    ed2 = findViewById(R.id.etEmail);
	    ctc = findViewById(R.id.checkbox_tc);
	    b1 = findViewById(R.id.btnRegister);
	    // This opens the private MyPrefs file, but registerme writes to the default preferences,
	    // which is where EditTruck and RegisterTruck read.
	    sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
	    spinner1 = findViewById(R.id.spinner1);
	    // Preselects the entry matching "kenya", ignoring case; if nothing matches, getIndex
	    // returns 0 and the first entry stays selected.
	    int spinnerPosition = getIndex(spinner1, "kenya");
	    spinner1.setSelection(spinnerPosition);
}

/**
 * Saves the account details once the terms are accepted.
 */
	public void registerme(View view) {
        SharedPreferences.Editor editor;
        String name = null;
        String email = null;
        mFirebaseAuth = FirebaseAuth.getInstance();

        // getCurrentUser returns null when nobody is signed in to Firebase, which routes the code
        // to the branch below.
        mFirebaseUser = mFirebaseAuth.getCurrentUser();
        if (mFirebaseUser != null) {
            //If we use name for validation , we need it to be unique.
            name = mFirebaseUser.getDisplayName();
            email = mFirebaseUser.getEmail();
        }
        else
            {
            //This is the admin user
            String sukeyData = getIntent().getStringExtra("supername");
            if (sukeyData!=null && sukeyData.contains("ADMIN_KEY_PLACEHOLDER")) {
                name = "Jane Doe";
                email = "jane.doe@mail.example";
            }
            else
            {
                name = "Guest";
                email = "GuestEmail";
            }
        }

			String phone = ed3.getText().toString();

            String country = String.valueOf(spinner1.getSelectedItem());
		
		// Nothing is saved unless the terms box is ticked; otherwise a toast asks for the number
		// and the terms.
		if(ctc.isChecked()) {
			// Save the account details
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

            // Each commit writes synchronously, so every key is stored before MainActivity starts.
            editor = prefs.edit();
            editor.putString("Name", name);
            editor.commit();
            editor.putString("Email", email);
            editor.commit();
            editor.putString("Phone", phone);
            editor.commit();
            editor.putString("Country", country);
            editor.commit();
            editor.putString("Category", "Lawyers");
            editor.commit();

            //Toast a welcome msg
            Toast.makeText(this, getString(R.string.RegistrationSuccess), Toast.LENGTH_LONG).show();

			//Go to the main activity.
            String sukeyData = getIntent().getStringExtra("sukey");
			Intent objIntent = new Intent(getApplicationContext(),MainActivity.class);
            objIntent.putExtra("sukey", sukeyData);
			startActivityForResult(objIntent, 0);
		}else{
			Toast.makeText(getApplicationContext(), getString(R.string.EnterNumber) + " + " + getString(R.string.tc), Toast.LENGTH_LONG).show();
		}
	}
	
	public void loadtc(View view) {
		Intent objIntent = new Intent(getApplicationContext(),TC.class);
        startActivityForResult(objIntent, 0);
	}

	public void viewprivacy(View view) {
		Intent objIntent = new Intent(getApplicationContext(),Privacy.class);
        startActivityForResult(objIntent, 0);
	}
	/**
	 * Linear, case-insensitive search on each item's toString, so items Uganda, Kenya, Tanzania
	 * searched for "kenya" give 1. Setting i to the count ends the loop at the first match, so
	 * duplicates resolve to the earliest one; no match returns 0.
	 */
	private int getIndex(Spinner spinner, String myString){
        int index = 0;
        for (int i=0;i<spinner.getCount();i++){
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)){
                index = i;
                i=spinner.getCount();//will stop the loop, but make sure the value has been found first, loop will stop when first set to the max value
            }
        }
        return index;
    }
}
