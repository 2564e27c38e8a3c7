/*
 * Posts a new truck record to the server's posttruck endpoint, starting from an empty form with no
 * availability field. onCreate fills the truck type spinner from the local database. addPost
 * gathers the form and spinner values plus the account details that checkPrefs reloads from
 * default shared preferences. SendPost serialises them with composeJSON into the renJSON
 * parameter. A successful post opens ViewMyTrucks and any failure opens MainActivity, both
 * carrying the sukey extra forward.
 */
package com.ixnoria.xlorry.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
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
import java.util.List;

public class RegisterTruck extends Activity {
	private Spinner spinner1, spinner3;
	private Button btnSubmit;
	DBController controller = new DBController(this);
	HashMap<String, String> queryValues;
    EditText content, email, numberplate, drivernumber, location;
	  /**
	   * Not cancelable, so it blocks input while SendPost's request runs; both response callbacks
	   * dismiss it.
	   */
	  ProgressDialog prgDialog;
      Class myclass;
      Activity myactivity;
	  /**
	   * These static account fields are shared by every RegisterTruck instance and hold whatever
	   * checkPrefs last read, starting as empty strings.
	   */
	  public static String Myname ="";
	  public static String Myemail ="";
	  public static String Myphone ="";
	  public static String Mycountry ="";
	  public static String Mycategory ="";
	  
    @Override
    public void onCreate(Bundle savedInstanceState) { 
	super.onCreate(savedInstanceState);
        myactivity = this;
        myclass = getClass();
        setContentView(R.layout.add_new_truck);
        
		//Instantiate ProgressDialog object
        prgDialog = new ProgressDialog(this);
        // Set Progress Dialog Text
        prgDialog.setMessage("...");
        // Set Cancelable as False
        prgDialog.setCancelable(false);
        
	    //get the spinners from the XML.
 	    addListenerOnSpinnerItemSelection();
	    // Fills spinner1 from the local truck table before the form fields are bound.
	    addItemsOnSpinner1();
		
	    email = findViewById(R.id.etEmail);
	    numberplate = findViewById(R.id.etNumberPlate);
	    drivernumber = findViewById(R.id.etDriverNumber);
	    location = findViewById(R.id.etLocation);

	    
    }
    
    /**
     * Builds a one-element JSON array such as [{"xcountry":"kenya","xcategory":"trucks"}], with
     * key order following HashMap iteration.
     */
    public String composeJSONx(String country, String category){
    	ArrayList<HashMap<String, String>> arrLi = new ArrayList<HashMap<String, String>>();
        	HashMap<String, String> map = new HashMap<String, String>();
        	map.put("xcountry", country);
        	map.put("xcategory",category);
        	arrLi.add(map);
        	Gson gson = new GsonBuilder().create();
        	return gson.toJson(arrLi);
        }
    
	public void addPost(View view) {
		String numberplateValue = numberplate.getText().toString();
		String drivernumberValue = drivernumber.getText().toString();
		String locationValue = location.getText().toString();

		spinner1 = findViewById(R.id.spinner1);
		spinner3 = findViewById(R.id.spinner3);
		
		// An empty selection becomes the text "null" through String.valueOf, and that text is what
		// gets posted.
		String trucktype = String.valueOf(spinner1.getSelectedItem());
		String transit = String.valueOf(spinner3.getSelectedItem());
	
		// Must precede the reads below; keys that were never saved load as empty strings.
		checkPrefs();

		//We assume the account details have been saved.
		String telephone = Myphone;
		String emailValue = Myemail;
		String name = Myname;
		
		// Country comes from the saved preferences, not from a form field.
		SendPost(name,emailValue,telephone,numberplateValue,drivernumberValue,locationValue,trucktype,Mycountry,transit);
	}

	public void callHomeActivity(View view) {
		// Forwards the received sukey extra to ViewMyTrucks.
		String sukeyData = getIntent().getStringExtra("sukey");
		Intent objIntent = new Intent(getApplicationContext(),ViewMyTrucks.class);
		objIntent.putExtra("sukey", sukeyData);
		startActivityForResult(objIntent, 0);
	}
	
	public void cancelPost(View view) {
		//A controlled exit.
		callHomeActivity(view);
	}

	public void SendPost(String name, String email, String telephone, String numberplate, String drivernumber, String location,String trucktype,String country,String transit){
    	AsyncHttpClient client = new AsyncHttpClient();
    	RequestParams params = new RequestParams();
    	// Shown before the asynchronous post starts and dismissed only by onSuccess or onFailure.
    	prgDialog.show();
    	params.put("renJSON", composeJSON(name,email,telephone,numberplate,drivernumber,location,trucktype,country,transit));
    	// The "Server" preference, or the default host, is the base URL, and the endpoint path is
    	// appended to it.
    	client.post(PreferenceManager.getDefaultSharedPreferences(this).getString("Server", "https://api.example") + "/atc/posttruck.php",params ,new AsyncHttpResponseHandler() {

	    @Override
	    public void onSuccess(String response) 
	    {
	    	System.out.println(response);
	    	prgDialog.dismiss();
	    	Toast.makeText(getApplicationContext(),R.string.PostSuccess, Toast.LENGTH_LONG).show();
				
			String sukeyData = getIntent().getStringExtra("sukey");
			Intent objIntent = new Intent(getApplicationContext(),ViewMyTrucks.class);
			objIntent.putExtra("sukey", sukeyData);
			// A successful post leads to the user's truck list, keeping the sukey extra.
			startActivityForResult(objIntent, 0);
        }

        // When the request fails, report by Http status code
        @Override
        public void onFailure(int statusCode, Throwable error, String content) { 
            prgDialog.dismiss();
            // Statuses 404 and 500 each get their own message and any other status a generic one;
            // every case then returns to MainActivity through goBack.
            if(statusCode == 404){
                Toast.makeText(getApplicationContext(), R.string.Error1, Toast.LENGTH_LONG).show();
                goBack();
            }
            //Server error
            else if(statusCode == 500){
                Toast.makeText(getApplicationContext(), R.string.Error2, Toast.LENGTH_LONG).show();
                goBack();
            }
            //Unexpected Errors
            else{
                Toast.makeText(getApplicationContext(),R.string.Error3, Toast.LENGTH_LONG).show();
                goBack();
            }
        }    
    	});
    }
        
    /**
     * Nine values go into a single map wrapped in a one-element list, so the server receives
     * [{"trucktype":…,"transit":…,…}].
     */
    public String composeJSON(String name,String email, String telephone, String numberplate, String drivernumber, String location,String trucktype,String country,String transit){
	   	//creating json Array
	   	ArrayList<HashMap<String, String>> arrLi = new ArrayList<HashMap<String, String>>();
	   	//putting values in a map and adding it to the array list
	   	HashMap<String, String> map = new HashMap<String, String>();
        	map.put("country", country);
        	map.put("name", name);
        	map.put("email", email);
        	map.put("telephone", telephone);
        	map.put("numberplate", numberplate);
        	map.put("drivernumber", drivernumber);
        	map.put("location", location);
        	map.put("trucktype",trucktype);
        	map.put("transit", transit);
        	arrLi.add(map);
        	//we use gson to generate json object
        	Gson gson = new GsonBuilder().create();
        	return gson.toJson(arrLi);
        }
	
	/**
	 * Loads the keys saved by Login.registerme into the static fields; Category is read but not
	 * sent by addPost.
	 */
	public void checkPrefs() {
	   	SharedPreferences prefs;
	    prefs = PreferenceManager.getDefaultSharedPreferences(this);
	   	Myname  = prefs.getString("Name","");
	   	Myemail = prefs.getString("Email","");
	   	Myphone = prefs.getString("Phone","");
	   	Mycategory = prefs.getString("Category","");
	   	Mycountry = prefs.getString("Country","");
    }

          public void goBack(){
		//A controlled exit.
		String sukeyData = getIntent().getStringExtra("sukey");
		// Reached only from failed posts, passing the sukey extra along.
		Intent objIntent = new Intent(getApplicationContext(),MainActivity.class);
		objIntent.putExtra("sukey", sukeyData);
		startActivityForResult(objIntent, 0);
	}
	
	public void addListenerOnSpinnerItemSelection(){
		  // Only spinner1 gets the custom selection listener.
		  spinner1 = findViewById(R.id.spinner1);
		  spinner1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
	}
	
    public void addItemsOnSpinner1(){
		//Spinner Drop down elements
		spinner1 = findViewById(R.id.spinner1);
		List<String> list1 = new ArrayList<String>();
		// Clearing the adapter first removes entries left by an earlier call.
		spinner1.setAdapter(null);

        DBController dbcontroller = new DBController(this);
	    // Every column of every row becomes a separate entry, so 5 rows of 2 columns yield 10
	    // spinner items.
	    Cursor mcur = dbcontroller.readTrucks();
		int rows = mcur.getCount();
		int cols = mcur.getColumnCount();
		mcur.moveToFirst();
		
	    for (int i = 0; i < rows; i++) 
	    {
	    	for (int j = 0; j < cols; j++) 
	    	{
	    	list1.add( mcur.getString(j) );
	    	}
	        mcur.moveToNext();
		}
		// The strings are already copied into list1, so closing the cursor and database here does
		// not affect the adapter.
		mcur.close();
		dbcontroller.close();
	    
		ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item, list1);
		dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(dataAdapter1);
	}
}
