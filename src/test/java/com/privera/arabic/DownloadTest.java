/*
 * Drives the chapter list's download offer against a local BookServer serving the bundled chapter
 * files, routing HTTPS through it with proxy properties and its SSL context. Each test starts the
 * list, asks isDataExist about a chapter missing from external storage, picks an option in the
 * offer and then checks the files in the book folder, the next started activity and any toast. The
 * cases cover one chapter, all chapters, a stopped server or absent file, and a cancel while the
 * download hangs.
 */
package com.privera.arabic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import javax.net.ssl.HttpsURLConnection;

import bookserver.BookServer;

public class DownloadTest extends AppTestCase {

	BookServer server;
	File bookDir;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, read back through getPort for the proxy
		// setting.
		server = new BookServer(0, new File("src/main/assets/data"));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", "" + server.getPort());
		// Makes HTTPS connections accept the test server's certificate.
		HttpsURLConnection.setDefaultSSLSocketFactory(BookServer.sslContext().getSocketFactory());
		// The folder the downloaded chapters are expected in; file assertions look here.
		bookDir = new File(Environment.getExternalStorageDirectory(), "Hadith/Arabic/Hisnul_Muslim");
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
	}

	/** Offers the download of a missing chapter and chooses option 0 (this chapter) or 1 (all) on "Server 1". */
	static void download(Tafseer_Surah_List list, int chapter, int option) throws Exception {
		Tafseer_MyApp.whichChapter = chapter;
		// False means the chapter file is missing, which is what raises the offer dialog read
		// next.
		assertFalse(list.isDataExist());
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(offer).clickOnItem(option);
		clickButton(offer, AlertDialog.BUTTON_POSITIVE);
		// Waits for either outcome: a started reader on success or a toast on failure; waitFor
		// stops after 500 rounds.
		waitFor(() -> shadowOf(list).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0);
	}

	@Test
	public void thisChapterIsDownloadedThenTheReaderOpens() throws Exception {
		Tafseer_Surah_List list = startList();
		// Index 2 is file 3.bok; option 0 fetches only it, so the folder holds one file with the
		// same bytes as the bundled copy.
		download(list, 2, 0);
		assertArrayEquals(Files.readAllBytes(new File("src/main/assets/data/Hisnul_Muslim/3.bok").toPath()),
				Files.readAllBytes(new File(bookDir, "3.bok").toPath()));
		assertEquals(1, bookDir.list().length);
		started(list, displaydata.class);
		assertTrue(list.isDataExist());
	}

	@Test
	public void allMissingChaptersAreDownloadedThenTheReaderOpens() throws Exception {
		Tafseer_Surah_List list = startList();
		download(list, 0, 1);
		// Option 1 with no chapter present fetches all of them, one file per chapter title.
		assertEquals(Tafseer_MyApp.Hisnal_Muslim.length, bookDir.list().length);
		started(list, displaydata.class);
	}

	@Test
	public void aStoppedServerOrAnAbsentFileGivesTheNetworkErrorAndNoReader() throws Exception {
		Tafseer_Surah_List list = startList();
		server.stop();
		download(list, 0, 0);
		assertEquals("Error in Network Connection", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(list).getNextStartedActivity());

		// Same port, so the proxy settings still point here, but rooted one folder higher, so the
		// requested chapter is not found and the download fails.
		server = new BookServer(server.getPort(), new File("src/main/assets"));
		ShadowToast.reset();
		download(list, 0, 0);
		assertEquals("Error in Network Connection", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(list).getNextStartedActivity());
		// The downloader deletes an incomplete file, so no 1.bok remains after the error.
		assertFalse(new File(bookDir, "1.bok").exists());
	}

	@Test
	public void cancellingTheProgressDialogStopsWithoutReaderOrError() throws Exception {
		Tafseer_Surah_List list = startList();
		// a server that never answers, so the download is still under way when the user cancels
		try (java.net.ServerSocket silent = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
			// This socket, with a backlog of 1, never accepts or answers, so the download request
			// hangs until cancelled.
			System.setProperty("https.proxyPort", "" + silent.getLocalPort());
			Tafseer_MyApp.whichChapter = 4;
			list.isDataExist();
			clickButton(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
			// Cancelling the progress dialog sets the cancel flag and makes the listener report 3.
			ShadowAlertDialog.getLatestDialog().cancel();
			ShadowLooper.idleMainLooper();
		}
		// Gives the worker time to notice the cancel; then no reader, no toast and no partial
		// 5.bok (index 4) should exist.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(list).getNextStartedActivity());
		assertEquals(0, ShadowToast.shownToastCount());
		assertFalse(new File(bookDir, "5.bok").exists());
	}
}
