/*
 * Checks registration on Login: the saved profile and the move to MainActivity, refusal when the
 * terms are not accepted, and the privacy and terms screens returning to Login.
 */
package com.ixnoria.xlorry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixnoria.xlorry.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void registeringSavesTheAccountAndGoesHome() {
        user("amina", "");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // commit() writes synchronously, so Login opens with no saved phone or country.
        prefs.edit().remove("Phone").remove("Country").commit();
        Login login = open(Login.class, new Intent());
        Spinner country = login.findViewById(R.id.spinner1);
        assertEquals("Kenya", country.getSelectedItem());
        // Kenya is the spinner's default; index 1 picks Uganda, which is what gets saved.
        country.setSelection(1);
        ((EditText) login.findViewById(R.id.etPhone)).setText("0711222333");
        ((CheckBox) login.findViewById(R.id.checkbox_tc)).setChecked(true);
        login.findViewById(R.id.btnRegister).performClick();

        assertEquals("amina", prefs.getString("Name", null));
        assertEquals("amina@gmail.com", prefs.getString("Email", null));
        assertEquals("0711222333", prefs.getString("Phone", null));
        assertEquals("Uganda", prefs.getString("Country", null));
        // Category is saved as Lawyers even though the test never sets it.
        assertEquals("Lawyers", prefs.getString("Category", null));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutTheTermsNothingIsSaved() {
        // With the terms box left unchecked, the phone is not stored and no screen opens.
        Login login = open(Login.class, new Intent());
        ((EditText) login.findViewById(R.id.etPhone)).setText("0711222333");
        login.findViewById(R.id.btnRegister).performClick();

        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).contains("Phone"));
        // The toast joins the two prompts with " + ".
        assertEquals(login.getString(R.string.EnterNumber) + " + " + login.getString(R.string.tc), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void privacyAndTermsShowTheirTextsAndGoBackToLogin() {
        // TC is a Privacy subclass, so one loop covers both screens. Each text's first line is its
        // heading, and cancelPost starts Login.
        for (Class<? extends Privacy> screen : java.util.List.of(Privacy.class, TC.class)) {
            Privacy privacy = open(screen, new Intent());
            String text = ((TextView) privacy.findViewById(R.id.mylargeText)).getText().toString();
            assertEquals(screen == TC.class ? "TERMS AND CONDITIONS" : "PRIVACY POLICY", text.split("\n")[0]);
            privacy.cancelPost(null);
            assertEquals(Login.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
