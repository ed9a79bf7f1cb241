/*
 * Downloads a list of files one after another on a background thread while an indeterminate,
 * cancelable progress dialog shows. The loop stops at the first IOException, so later URLs are
 * skipped and 4 is reported. The volatile cancelled flag is shared by the dialog's cancel listener
 * on the UI thread and the worker, which checks it between files and between buffer reads. The
 * activity passed in must implement DownloadCallback, since both paths cast it.
 */
package com.privera.arabic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.eAlim.utils.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches each URL into destDir under the URL's file name on a worker thread while a progress
 * dialog shows, then tells the activity, a DownloadCallback, on the UI thread: 2 when all arrived,
 * 4 on a network or HTTP error, 3 when the user cancels the dialog (the download stops there).
 */
public class SyncedDownloaderUpdate {

	private final Activity activity;
	private final String destDir;
	private final ProgressDialog pDialog;
	/**
	 * Volatile so the worker thread sees a cancel set on the UI thread without other
	 * synchronisation.
	 */
	private volatile boolean cancelled = false;

	public SyncedDownloaderUpdate(Activity activity, String destDir, String message) {
		this.activity = activity;
		this.destDir = destDir;
		pDialog = new ProgressDialog(activity);
		pDialog.setMessage(message);
		pDialog.setIndeterminate(true);
		pDialog.setCancelable(true);
		pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				cancelled = true;
				((DownloadCallback) SyncedDownloaderUpdate.this.activity).downloadResponse(3);
			}
		});
	}

	public void downloadfiles(final String[] urls) {
		pDialog.show();
		new Thread(new Runnable() {
			public void run() {
				int response = 2;
				try {
					for (int i = 0; i < urls.length && !cancelled; i++)
						download(urls[i]);
				} catch (IOException e) {
					e.printStackTrace();
					response = 4;
				}
				final int responseCode = response;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// After a cancel the listener has already reported 3 and the dialog is
						// gone, so the worker's own result is dropped instead of being reported a
						// second time.
						if (cancelled)
							return;
						pDialog.dismiss();
						((DownloadCallback) activity).downloadResponse(responseCode);
					}
				});
			}
		}).start();
	}

	private void download(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// The saved name is the text after the last slash, e.g. a URL ending in
		// /Hisnul_Muslim/3.bok is stored as destDir/3.bok.
		File file = new File(destDir, url.substring(url.lastIndexOf('/') + 1));
		boolean complete = false;
		try {
			// A status other than 200 becomes an IOException, so the caller reports 4 and no file
			// is written.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int count;
				while (!cancelled && (count = in.read(buffer)) != -1)
					out.write(buffer, 0, count);
				// A cancel during the copy leaves complete false, so the finally block removes the
				// partial file.
				complete = !cancelled;
			} finally {
				out.close();
				in.close();
			}
		} finally {
			connection.disconnect();
			// On an error, a bad status or a cancel the file is deleted, so a partly written
			// chapter is not left in destDir.
			if (!complete)
				file.delete();
		}
	}
}
