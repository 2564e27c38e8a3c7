/*
 * Posts the user's subscription to the server as soon as the screen opens, keeping the button
 * disabled until the server accepts it. The plan comes from the intent extra "mysub". checkPrefs
 * loads profile values from default shared preferences into static fields of MainActivity and
 * Login, and composeJSON packs plan, email and country into the form field renJSON. A success
 * response enables and relabels the button; callHomeActivity opens MainActivity and passes on the
 * "sukey" extra this activity received.
 */
package com.ixnoria.xlorry.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixnoria.xlorry.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class DashboardActivity extends AppCompatActivity {

	ProgressDialog prgDialog;
	HashMap<String, String> queryValues;
	private Button b1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard_activity);


		prgDialog = new ProgressDialog(this);
		prgDialog.setMessage(getString(R.string.Processing));
		prgDialog.setCancelable(false);

		// Disabled until onSuccess enables it.
		b1 = findViewById(R.id.btnCancel);
		b1.setEnabled(false);
		b1.setText(R.string.PostMyApplication);

		// Runs on every onCreate, including recreation after a rotation, so each recreation posts
		// the subscription again.
		postSubscription();

	}

	public void cancelPost(View view) {
		callHomeActivity(view);
	}

	public void callHomeActivity(View view) {


		// getStringExtra gives null when the extra is missing, and null is passed on as is.
		String sukey = getIntent().getStringExtra("sukey");

		Intent objIntent = new Intent(getApplicationContext(), MainActivity.class);

		// Pass sukey on to the launched activity
		objIntent.putExtra("sukey", sukey);

		startActivityForResult(objIntent, 0);

	}

	public void postSubscription() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		String mysub = getIntent().getStringExtra("mysub");

		// Must run before composeJSON reads MainActivity.Myemail and Login.Mycountry; a missing
		// preference gives an empty string, not null.
		checkPrefs();
		String data = composeJSON(mysub, MainActivity.Myemail, Login.Mycountry);

		params.put("renJSON", data);

		checkPrefs();
		// Base URL comes from the "Server" preference with a built-in default, and
		// /atc/subscribe.php is appended, so a stored value ending in "/" yields a double slash.
		client.post(PreferenceManager.getDefaultSharedPreferences(this).getString("Server", "https://transport.example") + "/atc/subscribe.php",
				params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String response) {

						// Callbacks arrive on the thread that created the handler, here the UI
						// thread, so the button can be changed directly.
						Toast.makeText(
								getApplicationContext(),
								getString(R.string.RegistrationSucces),
								Toast.LENGTH_LONG).show();

						b1.setEnabled(true);
						b1.setText(R.string.proceed);
					}


					@Override
					public void onFailure(int statusCode, Throwable error,
										  String content) {
						// Each failure is told; the button stays disabled.
						if (statusCode == 404) {
							Toast.makeText(
									getApplicationContext(),
									getString(R.string.Error1),
									Toast.LENGTH_LONG).show();

						} else if (statusCode == 500) {
							Toast.makeText(
									getApplicationContext(),
									getString(R.string.Error2),
									Toast.LENGTH_LONG).show();

						} else {
							Toast.makeText(
									getApplicationContext(),
									getString(R.string.Error3),
									Toast.LENGTH_LONG).show();
						}
					}
				});
	}

	/**
	 * Wraps one map in a list, so Gson emits a one-element JSON array such as
	 * [{"mysub":"s","email":"e","country":"c"}]; key order follows HashMap iteration, not
	 * insertion order.
	 */
	public String composeJSON(String sub, String email, String country) {

		ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mysub", sub);
		map.put("email", email);
		map.put("country", country);
		wordList.add(map);

		return new GsonBuilder().create().toJson(wordList);

	}

	public void checkPrefs() {
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		MainActivity.Myname = sharedPrefs.getString("Name", "");
		MainActivity.Myemail = sharedPrefs.getString("Email", "");
		MainActivity.Myphone = sharedPrefs.getString("Phone", "");
		MainActivity.Mycategory = sharedPrefs.getString("Category", "");

		Login.Mycountry = sharedPrefs.getString("Country", "");

	}


	/**
	 * Replaces prgDialog with a new non-cancelable loading dialog and shows it. The timer task
	 * runs on the timer's own thread, first after 5000 ms and then every 15000 ms, and reaches the
	 * UI thread only through runOnUiThread.
	 */
	public void setPrgDialog() {

		prgDialog = new ProgressDialog(this);
		prgDialog.setMessage(getString(R.string.loading));
		prgDialog.setCancelable(false);
		prgDialog.show();

		Timer timer = new Timer();
		TimerTask doAsyncTask = new TimerTask() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

					}
				});
			}
		};
		timer.schedule(doAsyncTask, 5000, 15000);
	}

}
