/*
 * Edits five reading settings kept in the private MY_SHARED_PREF file. Each list row shows its
 * current value via currentValue; a tap opens a seek-bar dialog for the two sizes, a single-choice
 * dialog for the two colours or a checkbox dialog for the time-out. Each dialog commits its key
 * and calls notifyDataSetChanged so the row text is read again. Colours are stored as resolved
 * colour ints and named only when they equal a palette entry. Reset clears the whole file, so
 * every read falls back to its default.
 */
package com.privera.arabic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

/** Reading settings in MY_SHARED_PREF, which the reader reads in getSettings() on every resume. */
public class Tafseer_Settings extends Activity {

	/**
	 * Positions in settingNames and the list; the click switch and currentValue both rely on this
	 * order.
	 */
	static final int SETTING_FONT_SIZE = 0;
	static final int SETTING_MARGIN = 1;
	static final int SETTING_TEXT_COLOR = 2;
	static final int SETTING_BACKGROUND_COLOR = 3;
	static final int SETTING_TIME_OUT = 4;

	// the values the reader falls back to when none is saved (displaydata.getSettings)
	static final int DEFAULT_FONT_SIZE = 20;
	static final int DEFAULT_MARGIN = 10;
	/**
	 * Raw colour ints, not resource ids; a stored colour that matches no palette entry is shown as
	 * "Default".
	 */
	static final int DEFAULT_TEXT_COLOR = -9294571;
	static final int DEFAULT_BACKGROUND_COLOR = -792369;

	final String[] settingNames = { "Arabic Font Size", "Margin", "Text Colour", "Background Colour", "Screen Time-out" };
	final String[] colorNames = { "Black", "White", "Blue", "Green", "Red", "Yellow", "Wheat" };
	/**
	 * Parallel to colorNames: name i is shown for the colour that colorIds[i] resolves to.
	 */
	final int[] colorIds = { R.color.Black, R.color.White, R.color.Blue, R.color.Green, R.color.Red, R.color.Yellow, R.color.wheat };

	SharedPreferences mPrefs;
	ArrayAdapter<String> adp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tafseer_setting);
		// The keys written here must be the same ones the reader reads in getSettings for a change
		// to take effect.
		mPrefs = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
		((TextView) findViewById(R.id.SettingsText)).setText("Settings");

		adp = new ArrayAdapter<String>(this, R.layout.tafseer_itemsettings, R.id.textView1, settingNames) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				((TextView) row.findViewById(R.id.textViewChanging)).setText(currentValue(position));
				return row;
			}
		};
		ListView settingsList = (ListView) findViewById(R.id.SettingsList);
		settingsList.setAdapter(adp);
		settingsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
				case SETTING_FONT_SIZE:
					// Font size runs 10 to 60 and margin 0 to 60; the seek bar starts at 0, so its
					// progress is the value minus min.
					showSizeDialog(SETTING_FONT_SIZE, "fontSize", DEFAULT_FONT_SIZE, 10, 60);
					break;
				case SETTING_MARGIN:
					showSizeDialog(SETTING_MARGIN, "Margin", DEFAULT_MARGIN, 0, 60);
					break;
				case SETTING_TEXT_COLOR:
					showColorDialog(SETTING_TEXT_COLOR, "fontColorNew", DEFAULT_TEXT_COLOR);
					break;
				case SETTING_BACKGROUND_COLOR:
					showColorDialog(SETTING_BACKGROUND_COLOR, "BackGroundColorNew", DEFAULT_BACKGROUND_COLOR);
					break;
				case SETTING_TIME_OUT:
					showTimeOutDialog();
					break;
				}
			}
		});

		findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.ButtonReset).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With no saved values the reader and the list screen fall back to their defaults.
				mPrefs.edit().clear().commit();
				// Puts the shared flag back to true, the default the cleared preference will now
				// read as.
				Tafseer_MyApp.timeOutFlag = true;
				adp.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Maps a row to its display text; position 4 falls to the default branch, the time-out. After
	 * a reset the rows read 20, 10, the colour names for the defaults and "On".
	 */
	String currentValue(int position) {
		switch (position) {
		case SETTING_FONT_SIZE:
			return "" + mPrefs.getInt("fontSize", DEFAULT_FONT_SIZE);
		case SETTING_MARGIN:
			return "" + mPrefs.getInt("Margin", DEFAULT_MARGIN);
		case SETTING_TEXT_COLOR:
			return colorName(mPrefs.getInt("fontColorNew", DEFAULT_TEXT_COLOR));
		case SETTING_BACKGROUND_COLOR:
			return colorName(mPrefs.getInt("BackGroundColorNew", DEFAULT_BACKGROUND_COLOR));
		default:
			return mPrefs.getBoolean("EnableScrTimeOut", true) ? "On" : "Off";
		}
	}

	String colorName(int color) {
		int index = colorIndex(color);
		return index < 0 ? "Default" : colorNames[index];
	}

	/**
	 * Compares the stored int with each palette resource resolved now; the first match wins and -1
	 * means none, which colorName shows as "Default".
	 */
	int colorIndex(int color) {
		for (int i = 0; i < colorIds.length; i++)
			if (getResources().getColor(colorIds[i]) == color)
				return i;
		return -1;
	}

	void showSizeDialog(final int setting, final String key, int defaultValue, final int min, int max) {
		View view = getLayoutInflater().inflate(R.layout.custom_arb_size_dialog, null);
		final TextView txtArbSize = (TextView) view.findViewById(R.id.txtArbSize);
		final TextView txtArbView = (TextView) view.findViewById(R.id.txtArbView);
		final SeekBar seekBar = (SeekBar) view.findViewById(R.id.ArbSizeSeekBar);
		txtArbView.setTypeface(Typeface.createFromAsset(getAssets(), "Fonts/ARABICBOLD.TTF"));
		txtArbView.setText("\u0628\u0633\u0645 \u0627\u0644\u0644\u0647");
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				// Example: font size with min 10 and progress 15 previews 25; for margin, min 0,
				// the value becomes the preview's padding on every side.
				int value = min + progress;
				txtArbSize.setText("" + value);
				if (setting == SETTING_FONT_SIZE)
					txtArbView.setTextSize(value);
				else
					txtArbView.setPadding(value, value, value, value);
			}

			public void onStartTrackingTouch(SeekBar bar) {
			}

			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
		// The maximum is set before the progress so the restored value is kept within 0 to max
		// minus min.
		seekBar.setMax(max - min);
		// Stored values are in real units, so a saved font size of 20 with min 10 restores
		// progress 10; the listener above updates label and preview when this moves the bar off 0.
		seekBar.setProgress(mPrefs.getInt(key, defaultValue) - min);

		new AlertDialog.Builder(this).setTitle(settingNames[setting]).setView(view)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Converts back, e.g. progress 10 with min 10 stores 20; Cancel writes
						// nothing.
						mPrefs.edit().putInt(key, min + seekBar.getProgress()).commit();
						adp.notifyDataSetChanged();
					}
				}).setNegativeButton("Cancel", null).show();
	}

	void showColorDialog(int setting, final String key, int defaultColor) {
		new AlertDialog.Builder(this).setTitle(settingNames[setting])
				.setSingleChoiceItems(colorNames, colorIndex(mPrefs.getInt(key, defaultColor)), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						// The resolved colour int is saved, the same form colorIndex compares
						// against when naming it.
						mPrefs.edit().putInt(key, getResources().getColor(colorIds[item])).commit();
						adp.notifyDataSetChanged();
						dialog.dismiss();
					}
				}).show();
	}

	void showTimeOutDialog() {
		View view = getLayoutInflater().inflate(R.layout.timeoutcheck, null);
		final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox1);
		checkBox.setChecked(mPrefs.getBoolean("EnableScrTimeOut", true));
		new AlertDialog.Builder(this).setTitle(settingNames[SETTING_TIME_OUT]).setView(view)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mPrefs.edit().putBoolean("EnableScrTimeOut", checkBox.isChecked()).commit();
						// The shared flag changes with the preference, so code reading
						// Tafseer_MyApp.timeOutFlag sees the choice without opening the
						// preferences.
						Tafseer_MyApp.timeOutFlag = checkBox.isChecked();
						adp.notifyDataSetChanged();
					}
				}).setNegativeButton("Cancel", null).show();
	}
}
