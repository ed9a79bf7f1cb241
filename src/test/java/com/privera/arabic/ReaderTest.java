/*
 * Robolectric tests of the reader activity displaydata. Each test opens a chapter by its
 * zero-based index, then checks the page text in vFlipper against ArabicUtilities.reshape output,
 * along with the counter txtpageNo and the title. Drags stand in for touch: their start and end
 * points decide whether one turns a page, acts as a tap that toggles the header and popup menu, or
 * selects text. Navigation, bookmarks and sharing are checked through Tafseer_MyApp's static
 * fields and the activities the reader starts.
 */
package com.privera.arabic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.eAlim.utils.ArabicUtilities;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ReaderTest extends AppTestCase {

	@Test
	public void readsTheFirstSectionReshapedWithTitleAndCounter() throws Exception {
		displaydata reader = openReader(0);
		String text = page(reader.vFlipper);
		// Expected text goes through reshape before the comparison, because the page holds
		// reshaped characters rather than the raw letters.
		assertTrue(text.contains(ArabicUtilities.reshape("\u0627\u0644\u0642\u0631\u0627\u0621\u0629 \u062a\u0641\u062a\u062d")));
		// the second section of the file and the markers stay out
		assertFalse(text.contains(ArabicUtilities.reshape("\u0627\u0644\u0643\u0644\u0645\u0629")));
		assertFalse(text.contains("#") || text.contains("$"));
		// The first section fits on one page, so the counter reads 1/1.
		assertEquals("1/1", reader.txtpageNo.getText().toString());
		assertTrue(((android.widget.TextView) reader.findViewById(R.id.textbookTitle)).getText().toString().endsWith("\u0661"));
		// The window title counts chapter and hadith from one, so index 0 becomes Chapter 1 Hadith
		// 1.
		assertEquals("Hisnul Muslim Chapter 1  Hadith  1", reader.getTitle().toString());
	}

	@Test
	public void longChapterIsCutIntoPagesThatKeepAllItsText() throws Exception {
		displaydata reader = openReader(2);
		int pages = reader.vFlipper.getChildCount();
		// Chapter index 2 needs several pages. Each page is one flipper child and one entry of the
		// static listPages.
		assertTrue(pages > 1);
		assertEquals(pages, displaydata.listPages.size());
		// Joining the pages rebuilds the reshaped strData exactly, so paging neither drops nor
		// repeats characters.
		assertEquals(ArabicUtilities.reshape(Tafseer_MyApp.strData), String.join("", displaydata.listPages));
		assertEquals("1/" + pages, reader.txtpageNo.getText().toString());
	}

	@Test
	public void swipeTurnsPagesAndCounterFollows() throws Exception {
		displaydata reader = openReader(2);
		int pages = reader.vFlipper.getChildCount();
		// A 200-pixel drag to the right with 10 pixels of vertical movement moves to page 2, and
		// the mirror drag returns to page 1.
		drag(reader, 50, 200, 250, 210);
		assertEquals("2/" + pages, reader.txtpageNo.getText().toString());
		assertEquals(displaydata.listPages.get(1), page(reader.vFlipper));
		drag(reader, 250, 200, 50, 210);
		assertEquals("1/" + pages, reader.txtpageNo.getText().toString());
		// a mostly vertical drag turns nothing
		drag(reader, 100, 50, 120, 300);
		assertEquals("1/" + pages, reader.txtpageNo.getText().toString());
	}

	@Test
	public void tapTogglesHeaderAndMenu() throws Exception {
		displaydata reader = openReader(0);
		View header = reader.findViewById(R.id.lLayoutHeader);
		assertEquals(View.INVISIBLE, header.getVisibility());
		// A drag with the same start and end point acts as a tap. It shows the header and the
		// latest popup window, and a second tap hides both again.
		drag(reader, 100, 100, 100, 100);
		assertEquals(View.VISIBLE, header.getVisibility());
		android.widget.PopupWindow menu = shadowOf(reader.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		drag(reader, 100, 100, 100, 100);
		assertEquals(View.INVISIBLE, header.getVisibility());
		assertFalse(menu.isShowing());
	}

	@Test
	public void nextAndPreviousReopenTheReaderAndStopAtTheEnds() throws Exception {
		displaydata reader = openReader(0);
		reader.findViewById(R.id.prev).performClick();
		// On the first chapter, Prev starts nothing.
		assertNull(shadowOf(reader).getNextStartedActivity());
		reader.findViewById(R.id.btn_next_normal).performClick();
		// Next finishes this reader and moves whichChapter from 0 to 1 before a new reader starts.
		assertTrue(reader.isFinishing());
		assertEquals(1, Tafseer_MyApp.whichChapter);
		reader = loaded(started(reader, displaydata.class));
		assertTrue(page(reader.vFlipper).contains(ArabicUtilities.reshape("\u0645\u0646 \u0623\u062d\u0628")));
		drag(reader, 100, 100, 100, 100);
		// The popup menu opened by a tap offers Previous as well, which steps whichChapter back to
		// 0.
		clickMenu("Previous");
		assertEquals(0, Tafseer_MyApp.whichChapter);
		started(reader, displaydata.class);

		int last = Tafseer_MyApp.Hisnal_Muslim.length - 1;
		reader = openReader(last);
		reader.findViewById(R.id.btn_next_normal).performClick();
		drag(reader, 100, 100, 100, 100);
		clickMenu("Next");
		// On the last chapter, neither the Next button nor the menu's Next starts an activity or
		// changes whichChapter.
		assertNull(shadowOf(reader).getNextStartedActivity());
		assertEquals(last, Tafseer_MyApp.whichChapter);
	}

	@Test
	public void bookmarkButtonStoresBookmarksOnceEach() throws Exception {
		displaydata reader = openReader(1);
		reader.findViewById(R.id.bookmarkbutton).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.EditText01)).setText("morning");
		dialog.findViewById(R.id.ButtonOk).performClick();
		// Chapter index 1 at hadith 1 gives the key 7:2:1, and the typed name is appended as the
		// last field.
		assertEquals("7:2:1:morning", Tafseer_MyApp.bookmarkList.get(0));

		reader.findViewById(R.id.bookmarkbutton).performClick();
		// Pressing again on the same chapter and hadith only shows this toast and leaves a single
		// entry.
		assertEquals("Book Mark Already Exists.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, Tafseer_MyApp.bookmarkList.size());

		reader = openReader(3);
		reader.findViewById(R.id.bookmarkbutton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ButtonCancel).performClick();
		assertEquals(1, Tafseer_MyApp.bookmarkList.size());
		reader.findViewById(R.id.bookmarkbutton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ButtonOk).performClick();
		// Cancel stored nothing. OK with nothing typed stores the default name BookMark, giving
		// 7:4:1:BookMark for chapter index 3.
		assertEquals("7:4:1:BookMark", Tafseer_MyApp.bookmarkList.get(1));
	}

	@Test
	public void shareButtonSendsTheWholeText() throws Exception {
		displaydata reader = openReader(0);
		reader.findViewById(R.id.share).performClick();
		// The started intent wraps the send intent in EXTRA_INTENT, as a chooser does.
		Intent sent = shadowOf(reader).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		// The share carries strData unchanged, not the reshaped page, with a subject built from
		// the one-based chapter and hadith.
		assertEquals(Tafseer_MyApp.strData, sent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("A great Book Arabic Book Reader Chapter 1 Hadith 1", sent.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void menuShareSendsTheDraggedSelection() throws Exception {
		displaydata reader = openReader(2);
		drag(reader, 100, 100, 100, 100);
		clickMenu("Share");
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Select Text", shadowOf(prompt).getTitle().toString());
		clickButton(prompt, AlertDialog.BUTTON_POSITIVE);

		// After the prompt is confirmed, a mostly vertical drag from near the top right selects
		// text instead of turning a page. The selection lands in DataToBeShare and must be part of
		// the shown page.
		drag(reader, 300, 20, 290, 200);
		String selected = reader.DataToBeShare;
		assertFalse(selected.isEmpty());
		assertTrue(page(reader.vFlipper).contains(selected));
		AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Share Options", shadowOf(options).getTitle().toString());
		// Item 0 shares the selection. Item 1, used in the next test, finishes the reader and
		// starts it again.
		shadowOf(options).clickOnItem(0);
		Intent sent = shadowOf(reader).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(selected, sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void shareOptionsCancelReloadsTheReader() throws Exception {
		displaydata reader = openReader(2);
		// Setting selectWithMove directly skips the menu and prompt that otherwise turn selection
		// on.
		reader.selectWithMove = true;
		drag(reader, 300, 20, 290, 200);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertTrue(reader.isFinishing());
		started(reader, displaydata.class);
	}
}
