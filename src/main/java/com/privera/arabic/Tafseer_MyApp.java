/*
 * Keeps app-wide state in public static fields that the activities read and write in place of
 * intent extras: the chapter, hadith and page the reader should open, the bookmark strings and
 * several flags. The three book arrays are parallel by index, and chapter titles run parallel to
 * CHAPTER_NAMES_ARRAY_BOK. Values live as long as the process, which is why the tests reset them
 * before each case.
 */
package com.privera.arabic;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/** State shared by the chapter list and the reader. Index 7 of the book arrays is this book. */
public class Tafseer_MyApp extends Application {

	/**
	 * Books_title, Books_title1 and HADITH_BOOK_ARRAY are parallel; only index 7 has content in
	 * every array.
	 */
	public static String[] Books_title = { "Sahih Bukhari", "Imam Malik", "Arbaeen Nawawi", "Hadits Qudsi",
			"Sunan Ibne Maja", "Sunan Nasai", "Sunan Abu Dawood", "Hisnul Muslim" };
	public static String[] Books_title1 = { "", "", "", "", "", "", "", "\u062d\u0635\u0646\n\u0627\u0644\u0645\u0633\u0644\u0645" };
	public static String[] HADITH_BOOK_ARRAY = { "Sahih_Bukhari", "Imam_Malik", "Arbaeen_Nawawi", "Hadits_Qudsi",
			"Sunan_Ibne_Maja", "Sunan_Nasai", "Sunan_Abu_Dawood", "Hisnul_Muslim" };

	// Chapter titles of this book; chapter i (zero-based) is the file CHAPTER_NAMES_ARRAY_BOK[i] + ".bok".
	public static String[] Hisnal_Muslim = {
		"\u0627\u0644\u0645\u0642\u062f\u0645\u0629",
		"\u0628\u0627\u0628 \u0641\u064a \u0622\u062f\u0627\u0628 \u0627\u0644\u0642\u0631\u0627\u0621\u0629 \u0648\u0627\u0644\u062a\u0623\u0645\u0644",
		"\u0628\u0627\u0628 \u0627\u0644\u0635\u0628\u0631",
		"\u0628\u0627\u0628 \u0641\u064a \u0637\u0644\u0628 \u0627\u0644\u0639\u0644\u0645 \u0648\u0646\u0634\u0631\u0647",
		"\u0628\u0627\u0628 \u0627\u0644\u0634\u0643\u0631",
		"\u0628\u0627\u0628 \u0641\u064a \u062d\u0633\u0646 \u0627\u0644\u062e\u0644\u0642 \u0645\u0639 \u0627\u0644\u062c\u0627\u0631",
		"\u0628\u0627\u0628 \u0627\u0644\u0631\u0641\u0642",
		"\u0627\u0644\u062e\u0627\u062a\u0645\u0629" };
	/**
	 * File names are one-based while indexes are zero-based: index 2 is file 3.bok, the file the
	 * download test compares.
	 */
	public static String[] CHAPTER_NAMES_ARRAY_BOK = { "1", "2", "3", "4", "5", "6", "7", "8" };

	// The other books are not part of this app.
	public static String[] Sahih_Bukhari = {}, Imam_Malik = {}, Arbaeen_Nawawi = {}, Hadits_Qudsi = {},
			Sunan_Ibne_Maja = {}, Sunan_Nasai = {}, Sunan_Abu_Dawood = {};
	public static int[] numberOfHadithInChapter_Bukhari = {}, numberOfHadithInChapter_Malik = {},
			numberOfHadithInChapter_Nawawi = {}, numberOfHadithInChapter_Qudsi = {}, numberOfHadithInChapter_Maja = {},
			numberOfHadithInChapter_Nasai = {}, numberOfHadithInChapter_Dawood = {};
	public static String title = "";

	// Only the full version sets a book available.
	public static boolean[] availableBooks = new boolean[8];

	/**
	 * Zero-based indexes; bookmark strings keep one-based numbers and BookMarks_List subtracts 1
	 * before setting these.
	 */
	public static int whichChapter = 0;
	public static int whichHadith = 0;
	public static int previousReadingPageNumber = 0;
	public static String strData = "";

	/**
	 * Each entry is "book:chapter:hadith:description"; BookMarks_List splits on the first three
	 * colons only.
	 */
	public static List<String> bookmarkList = new ArrayList<String>();
	public static List<String> AllbookmarkList = new ArrayList<String>();

	public static boolean flag = false;
	/**
	 * Mirrors the "EnableScrTimeOut" preference: settings set it on OK and back to true on reset,
	 * the same default the preference reads with.
	 */
	public static boolean timeOutFlag = true;
	public static boolean bookmarkflag = false;
	public static boolean checkbookmarks = false;
	public static boolean loadDataFromNet = false;
	public static boolean purchaseFlag = false;
}
