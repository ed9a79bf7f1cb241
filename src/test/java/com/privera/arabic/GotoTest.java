/*
 * Tests the reader's Goto dialog: picking a chapter by name, choosing a hadith on the seek bar,
 * and the full-version offer for later chapters. pick opens Goto on chapter 1, checks its label,
 * opens the chapter picker, confirms the given index and returns the Goto dialog, whose label
 * should then name that chapter.
 */
package com.privera.arabic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class GotoTest extends AppTestCase {

	/** Opens Goto on chapter 1, picks the chapter at this index in the picker and returns the Goto dialog. */
	static AlertDialog pick(displaydata reader, int index) {
		reader.findViewById(R.id.gotoicon).performClick();
		AlertDialog gotoDialog = ShadowAlertDialog.getLatestAlertDialog();
		// The label first holds the chapter title followed by a space; after a pick it holds the
		// bare title, and the test checks both forms.
		assertEquals(Tafseer_MyApp.Hisnal_Muslim[0] + " ", ((TextView) gotoDialog.findViewById(R.id.txtSurahName)).getText().toString());
		gotoDialog.findViewById(R.id.txtSurahName).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(picker).clickOnItem(index);
		clickButton(picker, AlertDialog.BUTTON_POSITIVE);
		return gotoDialog;
	}

	@Test
	public void gotoOpensAPickedChapterFromTheBundledTextWithoutADownload() throws Exception {
		displaydata reader = openReader(0);
		AlertDialog gotoDialog = pick(reader, 2);
		assertEquals(Tafseer_MyApp.Hisnal_Muslim[2], ((TextView) gotoDialog.findViewById(R.id.txtSurahName)).getText().toString());
		gotoDialog.findViewById(R.id.ButtonGoto).performClick();
		// Goto finishes this reader and starts a new one, which takes the chosen chapter from the
		// shared whichChapter.
		assertTrue(reader.isFinishing());
		assertEquals(2, Tafseer_MyApp.whichChapter);
		started(reader, displaydata.class);
	}

	@Test
	public void gotoOpensTheHadithChosenOnTheSeekBar() throws Exception {
		Tafseer_MyApp.whichHadith = 1;
		displaydata reader = openReader(0);
		reader.findViewById(R.id.gotoicon).performClick();
		AlertDialog gotoDialog = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) gotoDialog.findViewById(R.id.AyahSeekBar)).setProgress(0);
		gotoDialog.findViewById(R.id.ButtonGoto).performClick();
		assertEquals(0, Tafseer_MyApp.whichHadith);
	}

	@Test
	public void aChapterAboveFiveOffersTheFullVersionEvenAfterYes() throws Exception {
		// Index 6 is the seventh chapter; the offer appears, and after Yes it appears again on a
		// fresh reader, so Yes alone does not open the chapter.
		pick(openReader(0), 6);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Buy Full version", shadowOf(offer).getTitle().toString());
		clickButton(offer, AlertDialog.BUTTON_POSITIVE);
		pick(openReader(0), 6);
		assertEquals("Buy Full version", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
