/*
 * Lets a signed-in member compose an ad and post it to a server. onCreate loads the saved profile
 * into the static fields through checkPrefs. It then sends a guest to sign in and a non-member to
 * Billing. addPost applies the same gate and joins the entered text with the saved email, phone
 * and country. SendPost wraps that text with composeJSON into a one-element JSON array and posts
 * it asynchronously. Toasts report the outcome. The profile fields are static, so every instance
 * shares them, and checkPrefs also overwrites Login.Mycountry.
 */
package com.ixnoria.xlorry.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixnoria.xlorry.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Advertise extends Activity {

    private Button btnSubmit;
    DBController controller = new DBController(this);
    /**
     * Start as empty strings and are replaced by checkPrefs, which stores an empty string for any
     * missing preference, so these are not null after a load.
     */
    public static String Mycategory="",Myname="",Myemail="",Myphone="";

    Activity myactivity;
	
	EditText content, email;
	
	
	Class myclass;
	
	
	// Progress Dialog Object
	ProgressDialog prgDialog;

	private Spinner spinner1,spinner2, spinner3;

	@Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        myactivity = this;
        myclass = this.getClass();
        
        setContentView(R.layout.advertise);
        
        // The saved name is loaded first, so a guest is sent to sign in even on a first opening.
        checkPrefs();
        // A user with no saved name has an empty Myname, not "Guest", so that user skips sign-in
        // and reaches the membership check.
        if(Myname.equals("Guest"))
        	startActivity(new Intent(myactivity,SignInActivity.class));
        else if(MainActivity.isMember == false)
    		startActivityForResult(new Intent(getApplicationContext(), Billing.class), 0);

        content = findViewById(R.id.etContent);
        email=findViewById(R.id.etEmail);
	}
	
	
	public void addPost(View view) {

    	// The gate reads the profile from the last checkPrefs call, made in onCreate or an earlier
    	// post; preferences are reread only inside the member branch below.
    	if(Myname.equals("Guest")) {
    		startActivity(new Intent(myactivity,SignInActivity.class));
    	} else if(MainActivity.isMember == false) {
    		startActivityForResult(new Intent(getApplicationContext(), Billing.class), 0);
		} else {
			
        HashMap<String, String> queryValues = new HashMap<String, String>();
        String adcontent = content.getText().toString();
        checkPrefs();
        
        String mytelephone = Myphone;
		String myEmail = Myemail;
		String country = Login.Mycountry;
		// The text is built before the emptiness check. For content "Flat", email "e", phone "p"
		// and country "c" it gives "Flat - e - p - c", and phone, email and country are also sent
		// as their own fields.
		String advertcontent = adcontent + " - " + Myemail + " - " + Myphone + " - " + Login.Mycountry;
        
        // Only zero-length text is refused; text of spaces alone is posted.
        if(!content.getText().toString().isEmpty()) {
			
			SendPost(advertcontent, mytelephone, myEmail, country);
			
		} else {
            Toast.makeText(getApplicationContext(), getString(R.string.describeproperty), 
                          Toast.LENGTH_LONG).show();
         
		}
		
		}
    }

    /**
     * Passes the "sukey" extra this screen was started with on to MainActivity; if it was absent,
     * a null extra is forwarded.
     */
    public void callHomeActivity(View view) {
		
		Intent intent = getIntent();
		String sukey = intent.getStringExtra("sukey");
		Intent objIntent = new Intent(getApplicationContext(), MainActivity.class);
		objIntent.putExtra("sukey", sukey);
		startActivityForResult(objIntent, 0);
		
	} 

    public void cancelPost (View view) {
		callHomeActivity(view);
	}  
    
	public void SendPost(String advertcontent, String mytelephone, String myEmail, String country) {
        // Create AsycHttpClient object
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // Make Http call to postad.php
        params.put("renJSON", composeJSON(advertcontent, mytelephone, myEmail, country));
        
        // The request parameters are already built from the arguments, so this refresh changes
        // only the static fields, not what is sent.
        checkPrefs();
        
        // The server base is the "Server" preference, or the default when unset, with
        // "/atc/postad.php" appended; the call returns at once and a handler runs when the
        // response arrives.
        client.post(PreferenceManager.getDefaultSharedPreferences(this).getString("Server", "https://ads.example") + "/atc/postad.php",
                params ,new AsyncHttpResponseHandler() {
            // When the response returned by REST has Http response code '200' 
			@Override
            public void onSuccess(String response) {
				System.out.println(response);
                Toast.makeText(getApplicationContext(), getString(R.string.PostSuccess), 
                            Toast.LENGTH_LONG).show();
				// Clearing the box means the next addPost fails the emptiness check until new text
				// is typed, which blocks an accidental repeat of the same ad.
				content.setText("");
            }
            // When the response returned by REST has Http response code other than '200' such as '404',
            // '500' or '403' etc
            @Override
            public void onFailure(int statusCode, Throwable error,
                String content) {
                // When Http response code is '404'
                if(statusCode == 404){
                    // In this handler, content names the response-body parameter, which hides the
                    // text-box field.
                    Toast.makeText(getApplicationContext(), getString(R.string.Error1), 
                            Toast.LENGTH_LONG).show();
                } 
                // When Http response code is '500'
                else if(statusCode == 500){
                    Toast.makeText(getApplicationContext(), getString(R.string.Error2), 
                            Toast.LENGTH_LONG).show();
                } 
                // Any other failure, such as no connection
                else {
                    Toast.makeText(getApplicationContext(), getString(R.string.Error3), 
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }
	
	/**
	 * Produces a JSON array holding one object with the keys content, telephone, email and
	 * country; because a HashMap is used, the key order in the output is not fixed.
	 */
	public String composeJSON(String advertcontent, String mytelephone, String myEmail, String country){
         ArrayList<HashMap<String, String>> rowList = new ArrayList<HashMap<String, String>>();
         HashMap<String, String> map = new HashMap<String, String>();
         map.put("content", advertcontent);
         map.put("telephone", mytelephone);
         map.put("email", myEmail);
         map.put("country", country);
         
         rowList.add(map);
         Gson gson = new GsonBuilder().create();
         //Use GSON to serialize Array List to JSON
         return gson.toJson(rowList);
    }
	
	/**
	 * Reads Name, Email, Phone, Category and Country from the default preferences, and writes the
	 * country into Login's static field as well as this class's fields.
	 */
	public void checkPrefs() {
        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        Myname = sharedPrefs
                .getString("Name", "");
        Myemail = sharedPrefs
                .getString("Email", "");
        Myphone = sharedPrefs
                .getString("Phone", "");
        Mycategory = sharedPrefs
                .getString("Category", "");
        Login.Mycountry = sharedPrefs
                .getString("Country", "");
    }

		
	/**
	 * Same one-object-array shape as the other overload, but with only the email and name keys.
	 */
	public String composeJSON(String Email,String Name){
        ArrayList<HashMap<String, String>> rowList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("email", Email);
        map.put("name", Name);
        rowList.add(map);
        
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(rowList);
    }
	
	
	public void setPrgDialog() {
		
		// The dialog cannot be dismissed by the back key, and nothing in this method closes it.
		prgDialog = new ProgressDialog(this);
        // Set Prgress Dialog Text
        prgDialog.setMessage(getString(R.string.LenderCheck));
        // Set Cancelable as False
        prgDialog.setCancelable(false);
        prgDialog.show();
        
        java.util.Timer t = new java.util.Timer();
        
        // The task first runs after 5000 ms and then every 15000 ms, at 5 s, 20 s, 35 s and so on,
        // on the Timer's own thread until the timer is cancelled.
        t.schedule( 
                new java.util.TimerTask() {                        
                    
                    @Override
                    public void run() {     
                        
                        // Work that touches views must be handed back to the UI thread, because
                        // the TimerTask runs on the timer thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {  
                            }
                        });     
                    }               
                 }, 5000, 15000);         
	}
	


}
