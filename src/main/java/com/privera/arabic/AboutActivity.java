/*
 * Shows a plain about screen: one centred, padded TextView built in code, holding the app name
 * from resources and a fixed description, set as the whole content view.
 */
package com.privera.arabic;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView about = new TextView(this);
		about.setGravity(Gravity.CENTER);
		about.setPadding(20, 20, 20, 20);
		about.setText(getString(R.string.app_name) + "\n\nThe chapters of Hisnul Muslim in Arabic, with bookmarks, reading settings and sharing.");
		setContentView(about);
	}
}
