package com.eAlim.utils;

/** Told how a download ended: 2 all files arrived, 3 cancelled by the user, 4 network or HTTP error. */
public interface DownloadCallback {
	void downloadResponse(int responseCode);
}
