package com.ixnoria.xlorry.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixnoria.xlorry.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Shared by the screens that list the rows of one local table: they fetch the rows from the
 * server, keep them through DBController, draw the chosen columns of each, and may post through
 * the box at the bottom, as Business does for the board.
 */
public abstract class BoardScreen extends AppCompatActivity {
	DBController controller = new DBController(this);
	LinearLayout list;
	EditText box;
	private final int title;
	final String table;
	private final String[] shown;

	interface OnAnswer {
		void onAnswer(String response);
	}

	BoardScreen(int title, String table, String... shown) {
		this.title = title;
		this.table = table;
		this.shown = shown;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.board_screen);
		list = findViewById(R.id.boardList);
		box = findViewById(R.id.boardText);
		setTitle(title);
		draw();
	}

	/** The saved account detail, as Login saved it ("Name", "Email", "Country"...). */
	String pref(String key) {
		return PreferenceManager.getDefaultSharedPreferences(this).getString(key, "");
	}

	/** Posts renJSON to the page under /atc/; a failure is told, as on the other screens. */
	void post(String page, String renJSON, final OnAnswer onSuccess) {
		RequestParams params = new RequestParams();
		params.put("renJSON", renJSON);
		new AsyncHttpClient().post(PreferenceManager.getDefaultSharedPreferences(this)
				.getString("Server", "https://backend.example") + "/atc/" + page, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				onSuccess.onAnswer(response);
			}

			@Override
			public void onFailure(int statusCode, Throwable error, String content) {
				if (statusCode == 404) {
					Toast.makeText(getApplicationContext(), getString(R.string.Error1), Toast.LENGTH_LONG).show();
				} else if (statusCode == 500) {
					Toast.makeText(getApplicationContext(), getString(R.string.Error2), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), getString(R.string.Error3), Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/** Replaces the local rows with the server's answer and redraws them. */
	void fetch(String page, String renJSON) {
		post(page, renJSON, new OnAnswer() {
			@Override
			public void onAnswer(String response) {
				store(response);
				draw();
			}
		});
	}

	/** Fetches the rows of the server's chat table that are addressed to useremail. */
	void fetchChats(String mytable, String useremail) {
		fetch("getchats_business.php", Business.composeGetChatJSON(Integer.toString(read().getCount()), useremail, mytable));
	}

	/** Posts the box's text to the server's chat table; then tells it and runs after, if any. */
	void sendChat(String mytable, String tox, String toname, final Runnable after) {
		String message = box.getText().toString();
		if (message.isEmpty()) {
			Toast.makeText(this, getString(R.string.EnterMessage), Toast.LENGTH_LONG).show();
			return;
		}
		post("sendchatb.php", Business.composechatJSON(message, tox, pref("Email"), toname, pref("Name"), mytable), new OnAnswer() {
			@Override
			public void onAnswer(String response) {
				Toast.makeText(getApplicationContext(), getString(R.string.SendSuccess), Toast.LENGTH_LONG).show();
				box.setText("");
				if (after != null) {
					after.run();
				}
			}
		});
	}

	void store(String response) {
		try {
			JSONArray arr = new JSONArray(response);
			clear();
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				HashMap<String, String> queryValues = new HashMap<String, String>();
				for (Iterator<String> keys = obj.keys(); keys.hasNext(); ) {
					String key = keys.next();
					queryValues.put(key, obj.getString(key));
				}
				queryValues.put("image", "null");
				insert(queryValues);
			}
		} catch (JSONException e) {
			Toast.makeText(this, getString(R.string.Error2), Toast.LENGTH_LONG).show();
		}
	}

	void clear() {
		controller.deleteMessages(table);
	}

	void insert(HashMap<String, String> queryValues) {
		controller.insertMessage(queryValues, table);
	}

	Cursor read() {
		return controller.readMessage(table);
	}

	void draw() {
		list.removeAllViews();
		Cursor cursor = read();
		for (int i = 0; i < cursor.getCount(); i++, cursor.moveToNext()) {
			drawRow(cursor);
		}
	}

	/** One bubble holding the shown columns of the row, a line each. */
	void drawRow(Cursor cursor) {
		StringBuilder text = new StringBuilder();
		for (String column : shown) {
			text.append(cursor.getString(cursor.getColumnIndexOrThrow(column))).append('\n');
		}
		TextView tv = new TextView(this);
		tv.setPadding(10, 10, 10, 10);
		tv.setBackgroundResource(R.drawable.bubble);
		tv.setText(text.toString().trim());
		list.addView(tv);
	}
}
