package com.ixnoria.xlorry.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnoria.xlorry.R;

import java.io.InputStream;
import java.util.HashMap;

public class Privacy extends AppCompatActivity {
//POLICY TEXT ON PRIVACY
	private Button b1;
	ProgressDialog prgDialog;
    HashMap<String, String> queryValues;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.tc_main);
	    
	    TextView myTextView = findViewById(R.id.mylargeText);
	    //Main text is read from a raw resource into the mylargeText textview
		try (InputStream myInputStream = getResources().openRawResource(textResource())) {
	      // Create a byte array for the Buffer
	      byte[] buffer = new byte[myInputStream.available()];
	      // Read the bytes from the file
	      myInputStream.read(buffer);
	      // Once we have the raw text as a byte array we have to
	      // convert it the text for displaying it into the view
	      String text = new String(buffer);
	      myTextView.setText(text);
	    } catch(Exception e) {
	      myTextView.setText("Error: can't show terms.");
	    }
	}

	int textResource() {
		return R.raw.privacy;
	}

	public void cancelPost(View view) {
		//A controlled exit.
		callHomeActivity(view);
	}

	public void callHomeActivity(View view) {
		String sukeyData = getIntent().getStringExtra("sukey");
		Intent objIntent = new Intent(getApplicationContext(),Login.class);
		objIntent.putExtra("sukey", sukeyData);
		startActivityForResult(objIntent, 0);
	}
}
