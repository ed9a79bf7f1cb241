/*
 * Robolectric tests of the settings screen Tafseer_Settings and of how the reader applies its
 * values. Helpers open a setting's row by its index constant and answer the dialog it shows: a
 * seek bar for sizes, a list for colours, a check box for the screen time-out. The reader is built
 * through an ActivityController, so a test can pause it, change settings, then resume it and check
 * the applied values.
 */
package com.privera.arabic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingsTest extends AppTestCase {

	static ListView rows(Tafseer_Settings settings) {
		return (ListView) settings.findViewById(R.id.SettingsList);
	}

	/**
	 * The seek bar position is not always the stored value: font progress 20 is shown as 30, while
	 * margin progress 25 gives a right padding of 25.
	 */
	static void setSize(Tafseer_Settings settings, int row, int progress) {
		clickRow(rows(settings), row);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) dialog.findViewById(R.id.ArbSizeSeekBar)).setProgress(progress);
		clickButton(dialog, AlertDialog.BUTTON_POSITIVE);
	}

	/**
	 * Picks a list item by position. Item 2 of the text colours is Blue and item 6 of the
	 * backgrounds is wheat, as the checks below expect.
	 */
	static void setColor(Tafseer_Settings settings, int row, int item) {
		clickRow(rows(settings), row);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	static void setTimeOut(Tafseer_Settings settings, boolean enabled) {
		clickRow(rows(settings), Tafseer_Settings.SETTING_TIME_OUT);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((CheckBox) dialog.findViewById(R.id.checkBox1)).setChecked(enabled);
		clickButton(dialog, AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void savedSizeMarginAndColoursShapeTheReaderOnReturn() throws Exception {
		ActivityController<displaydata> controller = Robolectric.buildActivity(displaydata.class).setup();
		displaydata reader = loaded(controller.get());
		reader.findViewById(R.id.setting).performClick();
		// The reader is paused here so that the later resume takes the same path as coming back
		// from settings.
		controller.pause();
		Tafseer_Settings settings = started(reader, Tafseer_Settings.class);
		setSize(settings, Tafseer_Settings.SETTING_FONT_SIZE, 20);
		setSize(settings, Tafseer_Settings.SETTING_MARGIN, 25);
		setColor(settings, Tafseer_Settings.SETTING_TEXT_COLOR, 2);
		setColor(settings, Tafseer_Settings.SETTING_BACKGROUND_COLOR, 6);
		assertEquals("30", rowText(rows(settings), Tafseer_Settings.SETTING_FONT_SIZE, R.id.textViewChanging));
		assertEquals("Blue", rowText(rows(settings), Tafseer_Settings.SETTING_TEXT_COLOR, R.id.textViewChanging));
		settings.findViewById(R.id.buttonDone).performClick();
		assertTrue(settings.isFinishing());

		controller.resume();
		loaded(reader);
		TextView page = (TextView) reader.vFlipper.getChildAt(0);
		// Text size is in scaled pixels, so the expected value is 30 times scaledDensity.
		assertEquals(30 * reader.getResources().getDisplayMetrics().scaledDensity, page.getTextSize(), 0.01);
		assertEquals(25, page.getPaddingRight());
		assertEquals(reader.getResources().getColor(R.color.Blue), page.getCurrentTextColor());
		assertEquals(reader.getResources().getColor(R.color.wheat), ((ColorDrawable) page.getBackground()).getColor());
	}

	@Test
	public void timeOutBoxClearsAndSetsKeepScreenOnInTheReader() throws Exception {
		ActivityController<displaydata> controller = Robolectric.buildActivity(displaydata.class).setup();
		Tafseer_Settings settings = Robolectric.setupActivity(Tafseer_Settings.class);
		setTimeOut(settings, false);
		// Changes reach the reader only through a pause and resume. An unchecked box leaves
		// FLAG_KEEP_SCREEN_ON set, and a checked one clears it.
		controller.pause().resume();
		assertTrue((controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		setTimeOut(settings, true);
		controller.pause().resume();
		assertEquals(0, controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Test
	public void resetBringsTheDefaultsBack() throws Exception {
		Tafseer_Settings settings = Robolectric.setupActivity(Tafseer_Settings.class);
		setSize(settings, Tafseer_Settings.SETTING_MARGIN, 40);
		setTimeOut(settings, false);
		// Reset brings the margin back to 10 and the time-out row back to On, and sets
		// timeOutFlag.
		settings.findViewById(R.id.ButtonReset).performClick();
		assertEquals("10", rowText(rows(settings), Tafseer_Settings.SETTING_MARGIN, R.id.textViewChanging));
		assertEquals("On", rowText(rows(settings), Tafseer_Settings.SETTING_TIME_OUT, R.id.textViewChanging));
		assertTrue(Tafseer_MyApp.timeOutFlag);
		// With a default of 20 in getInt, this passes whether fontSize was reset to 20 or removed
		// from MY_SHARED_PREF.
		assertEquals(20, settings.getSharedPreferences("MY_SHARED_PREF", 0).getInt("fontSize", 20));
	}
}
