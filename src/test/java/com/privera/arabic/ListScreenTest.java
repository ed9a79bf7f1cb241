/*
 * Robolectric tests of the chapter list screen Tafseer_Surah_List. Each test starts the screen,
 * drives it with key events, row clicks, menu picks or dialog buttons, and then checks views, the
 * static fields of Tafseer_MyApp and the intents or dialogs Robolectric recorded. bookmarkList is
 * shared static state, so the bookmark tests fill it directly, and the persistence test clears it
 * between writing and reading back. The last test checks R's ids against the packaged resources by
 * reflection.
 */
package com.privera.arabic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zx.Hadith_Books_Arabic_View.custummenuitem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ListScreenTest extends AppTestCase {

	/**
	 * Sends a down event and then an up event, so a handler that acts on either phase sees a whole
	 * key press.
	 */
	static void pressKey(Tafseer_Surah_List list, int keyCode) {
		list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	@Test
	public void listShowsTitleAndNumberedShortenedChapters() throws Exception {
		Tafseer_Surah_List list = startList();
		TextView title = (TextView) list.findViewById(R.id.textView1);
		// The title is compared with a fixed string written as Unicode escapes, and it must also
		// carry a typeface.
		assertEquals("\u062d\u0635\u0646\u0627\u0644\u0645\u0633\u0644\u0645", title.getText().toString());
		assertNotNull(title.getTypeface());
		assertEquals(Tafseer_MyApp.Hisnal_Muslim.length, list.topiclist.getAdapter().getCount());
		// Row numbers are zero-padded to three digits and count from one, so row 0 shows 001 and
		// row 7 shows 008.
		assertEquals("001", rowText(list.topiclist, 0, R.id.ListItemNumber));
		assertEquals("008", rowText(list.topiclist, 7, R.id.ListItemNumber));
		assertEquals(Tafseer_MyApp.Hisnal_Muslim[0], rowText(list.topiclist, 0, R.id.ListItemText));
		// The first title appears whole, while the second is cut to its first 14 characters
		// followed by a space and three dots, so a row does not always show the full title.
		assertEquals(Tafseer_MyApp.Hisnal_Muslim[1].substring(0, 14) + " ...", rowText(list.topiclist, 1, R.id.ListItemText));
		assertTrue(list.findViewById(R.id.adView) instanceof com.google.android.gms.ads.AdView);
	}

	@Test
	public void tappingARowOpensTheReaderOnThatChapter() throws Exception {
		Tafseer_Surah_List list = startList();
		clickRow(list.topiclist, 3);
		// Clicking row 3 stores the zero-based index 3, while the reader's title reads Chapter 4,
		// so only the title counts from one.
		assertEquals(3, Tafseer_MyApp.whichChapter);
		displaydata reader = loaded(started(list, displaydata.class));
		assertEquals("Hisnul Muslim Chapter 4  Hadith  1", reader.getTitle().toString());
	}

	@Test
	public void bookmarksWrittenOnBackAreReadWhenTheListIsCreatedAgain() throws Exception {
		Tafseer_Surah_List list = startList();
		// A back press must write bookmarkList out. After the in-memory copy is cleared, a newly
		// created list must read the entry back.
		Tafseer_MyApp.bookmarkList.add("7:3:1:evening");
		pressKey(list, KeyEvent.KEYCODE_BACK);
		Tafseer_MyApp.bookmarkList.clear();
		startList();
		assertEquals("7:3:1:evening", Tafseer_MyApp.bookmarkList.get(0));
	}

	@Test
	public void bookMarksMenuShowsNoneDialogOrTheListThatOpensTheReader() throws Exception {
		Tafseer_Surah_List list = startList();
		pressKey(list, KeyEvent.KEYCODE_MENU);
		clickMenu("Book Marks");
		// With no bookmarks, the menu pick shows an alert with this message instead of opening a
		// screen.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("No Bookmarks made yet"));

		Tafseer_MyApp.bookmarkList.add("7:5:1:thanks");
		pressKey(list, KeyEvent.KEYCODE_MENU);
		clickMenu("Book Marks");
		BookMarks_List bookmarks = started(list, BookMarks_List.class);
		ListView rows = (ListView) bookmarks.findViewById(R.id.bookmarks_list);
		assertEquals("thanks", rowText(rows, 0, R.id.bookmarkname));
		// For 7:5:1:thanks, the name is the last field and the detail pairs Chapter 5 with
		// Hisnal_Muslim[4]. Clicking the row sets whichChapter to 4 and whichHadith to 0, so the
		// stored fields are one-based and the globals zero-based.
		assertEquals("Chapter 5 : " + Tafseer_MyApp.Hisnal_Muslim[4], rowText(rows, 0, R.id.bookmarkdetail));
		clickRow(rows, 0);
		assertEquals(4, Tafseer_MyApp.whichChapter);
		assertEquals(0, Tafseer_MyApp.whichHadith);
		started(bookmarks, displaydata.class);
	}

	/**
	 * Presses back and returns the most recently shown dialog, whose buttons the rate tests find
	 * by their text.
	 */
	static Dialog rateDialog(Tafseer_Surah_List list) {
		pressKey(list, KeyEvent.KEYCODE_BACK);
		java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
		return shown.get(shown.size() - 1);
	}

	@Test
	public void backOpensRateDialogWhoseRateOpensTheStoreAndExitCloses() throws Exception {
		Tafseer_Surah_List list = startList();
		assertTrue(clickText(rateDialog(list).getWindow().getDecorView(), "Rate 'Arabic Book Reader'"));
		Intent store = shadowOf(list).getNextStartedActivity();
		assertEquals("market://details?id=com.privera.arabic", store.getDataString());

		// Back is pressed again, so the Exit check works on a freshly shown dialog.
		assertTrue(clickText(rateDialog(list).getWindow().getDecorView(), "Exit"));
		assertTrue(list.isFinishing());
	}

	@Test
	public void rateFallsBackToTheWebLinkThenToAToast() throws Exception {
		Tafseer_Surah_List list = startList();
		// With checkActivities on, Robolectric throws when no activity resolves an intent. Neither
		// the market link nor the web link resolves here, so the toast is what remains.
		shadowOf(list.getApplication()).checkActivities(true);
		assertTrue(clickText(rateDialog(list).getWindow().getDecorView(), "Rate 'Arabic Book Reader'"));
		assertEquals("No Application Found to open link", ShadowToast.getTextOfLatestToast());

		Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://market.android.com/details?id=com.privera.arabic"));
		// Registering a handler for the https link only means the next press falls from the
		// failing market link through to this one.
		shadowOf(list.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
		assertTrue(clickText(rateDialog(list).getWindow().getDecorView(), "Rate 'Arabic Book Reader'"));
		assertEquals(web.getDataString(), shadowOf(list).getNextStartedActivity().getDataString());
	}

	@Test
	public void aboutMenuItemOpensAbout() throws Exception {
		Tafseer_Surah_List list = startList();
		// Builds a menu item by hand with MENU_ITEM_1's id and passes it straight to the screen's
		// handler, bypassing the popup menu.
		custummenuitem about = new custummenuitem();
		about.setId(Tafseer_Surah_List.MENU_ITEM_1);
		list.MenuItemSelectedEvent(about);
		AboutActivity screen = started(list, AboutActivity.class);
		TextView text = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(text.getText().toString().startsWith("Arabic Book Reader"));
	}

	@Test
	public void fullVersionOfferOpensTheStoreAndUnlocksNothing() throws Exception {
		Tafseer_Surah_List list = startList();
		Tafseer_Surah_List.GetFullVersion(list);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to buy the full version?", shadowOf(offer).getMessage().toString());
		clickButton(offer, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_VIEW, shadowOf(list).getNextStartedActivity().getAction());
		// Accepting the offer only starts a view intent, and availableBooks[7] stays false.
		assertFalse(Tafseer_MyApp.availableBooks[7]);
	}

	@Test
	public void everyResourceKeepsTheIdThatRJavaGivesIt() throws Exception {
		android.content.res.Resources resources = Robolectric.setupActivity(AboutActivity.class).getResources();
		int found = 0;
		// Each int field of every nested class of R except styleable is looked up as a resource
		// id. Styleable is left out because its fields hold arrays and attribute indexes, not ids.
		// Unknown ids are skipped.
		for (Class<?> type : R.class.getClasses()) {
			if (type == R.styleable.class)
				continue;
			for (java.lang.reflect.Field field : type.getFields()) {
				String name;
				try {
					name = resources.getResourceEntryName(field.getInt(null));
				} catch (android.content.res.Resources.NotFoundException absent) {
					continue;
				}
				// The resource's entry name, with dots turned into underscores, must equal the
				// field name. For example, a style Theme.Foo matches R.style.Theme_Foo.
				assertEquals(type.getSimpleName(), field.getName(), name.replace('.', '_'));
				found++;
			}
		}
		// Requiring more than 70 matches stops the test from passing when nearly every lookup is
		// skipped.
		assertTrue(found > 70);
	}
}
