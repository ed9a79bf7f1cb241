/*
 * Shows one hadith of a chapter, read from a bundled asset file and split into screen-sized pages
 * that the user swipes through in a ViewFlipper. A custom menu and a button bar offer previous and
 * next chapter, settings, a goto dialog, sharing and bookmarks. Which text loads is driven by
 * static state in Tafseer_MyApp, chiefly whichChapter, whichHadith, strData and
 * previousReadingPageNumber; each jump to another chapter or hadith updates that state, finishes
 * this activity and starts a new instance. On each resume a progress dialog opens and a background
 * thread runs readData and then TextPages. A message to handler then lets the UI thread build the
 * page views in DisplayTextPages and return to the saved page. Dialogs are managed through
 * showDialog ids, and their open state is saved and reopened across instance-state changes.
 */
package com.privera.arabic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.eAlim.utils.ArabicUtilities;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zx.Hadith_Books_Arabic_View.AnimationHelper;
import com.zx.Hadith_Books_Arabic_View.Costummenu;
import com.zx.Hadith_Books_Arabic_View.Item;
import com.zx.Hadith_Books_Arabic_View.custummenuitem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as its own listener: the custom menu reports taps to MenuItemSelectedEvent, and the five
 * bar buttons report to onClick.
 */
public class displaydata extends Activity implements MenuItem.OnMenuItemClickListener, Costummenu.OnMenuItemSelectedListener, View.OnClickListener {

	/**
	 * Dialog ids passed to showDialog and built in onCreateDialog. Id 1 is the progress dialog and
	 * id 6 the text-selection prompt; onSaveInstanceState and onRestoreInstanceState remove ids 2
	 * through 6 as one range, so a new dialog id must fit that range to be restored the same way.
	 */
	static final int DIALOG_BOOKMARK_ID = 3;
	static final int DIALOG_GOTO_ID = 2;
	private static final int DILOG_SHRE_ID = 4;
	private static final int DILOG_SURAH_SELECTION_ID = 5;

	/**
	 * Zero-based index of the displayed page, reset to 0 in onResume and shown one-based in the
	 * "n/total" page label.
	 */
	public static int mScreenIndex = 0;
	/**
	 * Counted up by TextPages while paginating and then overwritten by DisplayTextPages with the
	 * flipper's child count; gotoPreviousBeforeOrentationChange clamps the saved page to it.
	 */
	private static int totalPages = 0;
	public static int bookmarkSelection = 0;
	/**
	 * Position used for bookmarks, set in onCreate: book 7 plus the one-based chapter and hadith.
	 * The three values are joined with ':' into the stored bookmark string and compared by
	 * CheckExistingBookmark.
	 */
	public static int bookmarkbook = 0;
	public static int chapterbookmark = 0;
	public static int hadithbookmark = 0;
	/**
	 * True when the menu or header was open at onSaveInstanceState; handler reopens the menu after
	 * the pages of the new instance are built.
	 */
	private boolean menuWasShowing = false;
	/**
	 * Holds the last result of CheckExistingBookmark, and is returned unchanged when the searched
	 * list is empty, so onResume resets it to false.
	 */
	public static boolean checkbookmark=false;
	/**
	 * Set only by OK in the text-selection prompt. While true, ACTION_MOVE highlights text;
	 * sharing the selection clears it again, so each share needs a fresh prompt.
	 */
	Boolean selectWithMove = false;
	/**
	 * Set by selectText when the highlighted range is not empty; the next finger lift that is not
	 * a plain tap opens the share dialog and clears it.
	 */
	Boolean textSelected = false;
	/**
	 * The highlighted substring to share. It is saved in the instance state so a pending selection
	 * survives a restart.
	 */
	String DataToBeShare = "~";
	String decmsg;

	private EditText editBookMark;
	AlertDialog alertDialogForBookmark;
	AlertDialog alertDialogForGoto;
	AlertDialog.Builder builderForShare;
	AlertDialog alertDialogForShare;
	AlertDialog alertDialogForSurahSelection;
	AlertDialog alertDialogForTextSelection;
	/**
	 * Zero-based chapter indexes used by the chapter picker: OldSelected is the chapter current
	 * when it opened, surahTempIndex the list item last tapped, and chapterName the one confirmed
	 * with OK.
	 */
	int chapterName = 0;
	int surahTempIndex = 0;
	int OldSelected = 0;

	/**
	 * Reshaped page strings made by TextPages, one per flipper child in the same order. selectText
	 * reads page i back from this list to clear an old highlight, so the list and the flipper must
	 * stay in step.
	 */
	public static List<String> listPages = new ArrayList<String>();
	private Costummenu mMenu;
	
	public static final int MENU_ITEM_1 = 1;
	public static final int MENU_ITEM_2 = 2;
	public static final int MENU_ITEM_3 =3;
	public static final int	MENU_ITEM_4=4;
	public static final int	MENU_ITEM_5=5;
	
	ProgressDialog pDialog ;
	int height;
	int width;
	int i1 = 0;
	int x = 0;

	final int MAX_POINT_CNT = 2;
	float[] x1 = new float[MAX_POINT_CNT];
	float[] y1 = new float[MAX_POINT_CNT];

	private static final int DIALOG_TEXT_SELECTION_PROMT = 6;
	final Item[] items = { new Item("Settings", R.drawable.settingiconmenu),new Item("Goto", R.drawable.gotoicon) };
	/**
	 * Rows of the share dialog: position 0 shares the current selection and position 1 drops it by
	 * reloading the activity.
	 */
	final Item[] itemsForSharing = { 
			new Item("Share", R.drawable.share),
			new Item("Cancel",android.R.drawable.ic_menu_close_clear_cancel) };
	
	Button next;
	Button prev;
	Button setting;
	Button btngoto;
	Button share;
	ImageView nextpage;
	ImageView prepage;
	ImageView bookMarkIt;
	TextView txtpageNo;
	TextView textSurahName;
	TextView textAyahNo;
	SeekBar seekBarkAyah;
	TextView textSectionNo;
	SeekBar seekBarkSection;
	RelativeLayout layoutHeader;
	TextView showData;
	ViewFlipper vFlipper ;
	ImageView bookmark;
	/**
	 * One-based chapter and hadith chosen in the goto dialog; the Goto button converts both to the
	 * zero-based Tafseer_MyApp fields.
	 */
	int gotoChapter=0;
	int gotoSection=0;
	Boolean dilogWasShowing = false;
	int DialogNo = 0;

	InterstitialAd mInterstitialAd;

	int gotoHadith =0;
	/**
	 * Text size and padding read by getSettings. TextPages measures with them and DisplayTextPages
	 * draws with them, so both must use the same values or pages overflow or leave gaps.
	 */
	int size = Tafseer_Settings.DEFAULT_FONT_SIZE;
	int margin = Tafseer_Settings.DEFAULT_MARGIN;
	/**
	 * Extra height kept free for the page label; subtracted from the usable page height in
	 * TextPages.
	 */
	private final int HEIGHT_PAGENO = 0;
	private int textColor = 0;
	private int textBackColor = 0;
	/**
	 * Coordinates of the last ACTION_DOWN; ACTION_UP and ACTION_MOVE measure the gesture against
	 * them.
	 */
	float oldTouchValueX = 0;
 	float oldTouchValueY = 0;
	Typeface font = null;
	// space reserved below the text pages
	final int BANNAR_SIZE = 55;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
			// Wires the bar buttons to onClick; the ids must exist in the flipperview layout or
			// the casts return null views.
			setContentView(R.layout.flipperview);
			prev = (Button) findViewById(R.id.prev);
			next = (Button) findViewById(R.id.btn_next_normal);
			setting = (Button) findViewById(R.id.setting);
			share = (Button) findViewById(R.id.share);
			btngoto = (Button) findViewById(R.id.gotoicon);
			
			prev.setOnClickListener(this);
			next.setOnClickListener(this);
			setting.setOnClickListener(this);
			share.setOnClickListener(this);
			btngoto.setOnClickListener(this);
			
			// The interstitial is created and its first load requested here, so it may be ready by
			// the time the settings button checks isLoaded.
			mInterstitialAd = new InterstitialAd(this);
		 	mInterstitialAd.setAdUnitId(this.getResources().getString(R.string.intersticial_ad_unit_id)); 
		    requestNewInterstitial();

			layoutHeader = (RelativeLayout) findViewById(R.id.lLayoutHeader);
			TextView txtBookTitle = (TextView) findViewById(R.id.textbookTitle);
			
			SharedPreferences prefForPayPal;
			// The stored purchase flag, false if it was never written, is copied into
			// Tafseer_MyApp.purchaseFlag for the rest of the app.
			prefForPayPal = getSharedPreferences("PAYPAL_PREF", MODE_PRIVATE);
			Tafseer_MyApp.purchaseFlag = prefForPayPal.getBoolean("purcahse", false);

			// Raw display size in pixels, used only to pick the title's text size below.
			Display display = getWindowManager().getDefaultDisplay(); 
			height = display.getHeight(); 
			width = display.getWidth(); 
			

			// The selector is the constant 7, so only case 7 runs: the title is Books_title1[7]
			// with newlines turned into " ,  ", then the reshaped heading text and the one-based
			// chapter number in Arabic digits from ArabicNumber.
			switch (7) {
			case 0:
				txtBookTitle.setText(Tafseer_MyApp.title.replace("\n", " ,  ")+ ArabicUtilities.reshape(" \u0627\u0644\u062d\u062f\u064a\u062b ").trim() +"  "+ArabicNumber(Tafseer_MyApp.whichHadith + 1));
				break;
			case 1:
				txtBookTitle.setText(Tafseer_MyApp.title.replace("\n", " ,  ")+ ArabicUtilities.reshape(" \u0627\u0644\u062d\u062f\u064a\u062b ").trim() +"  "+ArabicNumber(Tafseer_MyApp.whichHadith + 1));
				break;
			case 2:
				txtBookTitle.setText(Tafseer_MyApp.title +",  "+ ArabicUtilities.reshape(" \u0627\u0644\u062d\u062f\u064a\u062b ").trim() +"  "+ ArabicNumber(Tafseer_MyApp.whichHadith + 1));
				break;
			case 3:
				txtBookTitle.setText(Tafseer_MyApp.title.replace("\n", " ,  ")+ ArabicUtilities.reshape(" \u0627\u0644\u062d\u062f\u064a\u062b ").trim() +"  "+ArabicNumber(Tafseer_MyApp.whichHadith + 1));
				break;
			case 4:
				txtBookTitle.setText(Tafseer_MyApp.title.replace("\n", " ,  ")+ ArabicUtilities.reshape(" \u0627\u0644\u062d\u062f\u064a\u062b ").trim() +"  "+ArabicNumber(Tafseer_MyApp.whichHadith + 1));
				break;
			case 5:
				txtBookTitle.setText(Tafseer_MyApp.title.replace("\n", " ,  ")+ ArabicUtilities.reshape(" \u0627\u0644\u062d\u062f\u064a\u062b ").trim() +"  "+ArabicNumber(Tafseer_MyApp.whichHadith + 1));
				break;
			case 6:
				txtBookTitle.setText(Tafseer_MyApp.title.replace("\n", " ,  ")+ ArabicUtilities.reshape(" \u0627\u0644\u062d\u062f\u064a\u062b ").trim() +"  "+ArabicNumber(Tafseer_MyApp.whichHadith + 1));
				break;
			case 7:
				txtBookTitle.setText(Tafseer_MyApp.Books_title1[7].replace("\n", " ,  ")+ ArabicUtilities.reshape(" \u0627\u0644\u062d\u062f\u064a\u062b ").trim() +"  "+ ArabicNumber(Tafseer_MyApp.whichChapter + 1));
				break;
			default:
				break;
			}
			
			txtBookTitle.setGravity(Gravity.CENTER);
			// Thresholds are tried from largest to smallest, each in portrait and then landscape,
			// and the first match wins. Example: 720x1280 fails both 750/1200 checks, then passes
			// width >= 600 and height >= 1024, giving size 15. A display below 240x320 in both
			// orientations keeps the layout's own size.
			if (width >= 750 && height >= 1200) {	
				txtBookTitle.setTextSize(20);
			} else if (height >= 750 && width >= 1200) {
				txtBookTitle.setTextSize(20);
			} else if (width >= 600 && height >= 1024) {
				txtBookTitle.setTextSize(15);
			} else if (height >= 600 && width >= 1024) {
				txtBookTitle.setTextSize(15);
			} else if (width >= 480 && height >= 800) {
				txtBookTitle.setTextSize(12);
			} else if (height >= 480 && width >= 800) {
				txtBookTitle.setTextSize(12);
			} else if (width >= 240 && height >= 400) {
				txtBookTitle.setTextSize(10);
			} else if (height >= 240 && width >= 400) {
				txtBookTitle.setTextSize(10);
			} else if (width >= 240 && height >= 320) {
				txtBookTitle.setTextSize(10);
			} else if (height >= 240 && width >= 320) {
				txtBookTitle.setTextSize(10);
			}
			
			
			 	// Bookmark position for this screen: book 7 and the one-based chapter and hadith,
			 	// e.g. whichChapter 2 and whichHadith 0 give chapter 3, hadith 1.
			 	bookmarkbook = 7;
				chapterbookmark = Tafseer_MyApp.whichChapter + 1;
				hadithbookmark = Tafseer_MyApp.whichHadith + 1;
		
			// The menu hides itself after a selection and lays out 5 items per row in portrait and
			// 8 in landscape. loadMenuItems must run after this line because it calls mMenu.
			mMenu = new Costummenu(this, this, getLayoutInflater());
			mMenu.setHideOnSelect(true);
			mMenu.setItemsPerLineInPortraitOrientation(5);
			mMenu.setItemsPerLineInLandscapeOrientation(8);
			loadMenuItems();
			 
			// The bookmark image has its own listener, bookmarkthisAyat, which also hides the menu
			// before checking for a duplicate.
			bookMarkIt = (ImageView) findViewById(R.id.bookmarkbutton);
			bookMarkIt.setOnClickListener(bookmarkthisAyat);
			
			vFlipper = (ViewFlipper) findViewById(R.id.viewFlipper1);
			txtpageNo = (TextView) findViewById(R.id.textCurrPage);

			// getSettings loads the typeface; font is null until then, so the title's typeface is
			// set after this call.
			getSettings();
			txtBookTitle.setTypeface(font);

	}
 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled = false;
		// MENU is consumed here, returning true so the system menu does not open; the custom menu
		// toggles instead.
		if (keyCode == KeyEvent.KEYCODE_MENU) {

			doMenu();

			handled = true;
		}

		else {
			// BACK also hides the custom menu before the default handling
			if (keyCode == KeyEvent.KEYCODE_BACK && mMenu.isShowing()) {
				this.layoutHeader.setVisibility(View.INVISIBLE);
				mMenu.hide();
			}

			// Keys other than MENU go to the default handling, which for BACK closes the activity.
			handled = super.onKeyDown(keyCode, event);

		}

		return handled;
	}

	@Override
	protected void onDestroy() {

		// Hides the custom menu and header if either is still up before the activity goes away.
		if ((mMenu.isShowing())
				|| this.layoutHeader.getVisibility() == android.view.View.VISIBLE) {
			this.layoutHeader.setVisibility(View.INVISIBLE);
			mMenu.hide();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Clears the loaded text and reloads settings, which may have changed in Tafseer_Settings,
		// before paginating again from page 0.
		super.onResume();

		Tafseer_MyApp.strData = "" ;
		
		checkbookmark=false;
		getSettings();
		mScreenIndex = 0;
		
	 			// Dialog 1 is the non-cancelable progress dialog; it stays up until handler
	 			// receives message 1 and removes it.
	 			showDialog(1);
				
				// File reading and pagination run off the UI thread; the flipper views are only
				// added later in handler, which runs on the UI thread. readData must finish before
				// TextPages because TextPages reads strData.
				Thread thread = new Thread(new Runnable() {
				 
					@Override
					public void run() {
					 
						readData();
						
						TextPages(Tafseer_MyApp.strData);
						
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					}
				});

				thread.start();

		// The keep-screen-on flag is set unless Tafseer_MyApp.timeOutFlag is true, in which case
		// it is cleared so the normal screen timeout applies.
		if(!Tafseer_MyApp.timeOutFlag)
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	/**
	 * Builds an empty ad request and starts loading the interstitial; isLoaded stays false until
	 * loading completes.
	 */
	private void requestNewInterstitial() {
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mInterstitialAd.loadAd(adRequest); 
	  }
	
	void getSettings() {
		SharedPreferences sharedPreferences = getSharedPreferences(
				"MY_SHARED_PREF", 0);

		// Defaults apply until the settings screen has saved values.
		size = sharedPreferences.getInt("fontSize", Tafseer_Settings.DEFAULT_FONT_SIZE);
		margin = sharedPreferences.getInt("Margin", Tafseer_Settings.DEFAULT_MARGIN);
		// The stored face name is upper-cased with the English locale to build the asset path, so
		// the default ARABICBOLD becomes Fonts/ARABICBOLD.TTF. The fixed locale keeps letters like
		// i from turning into another script's case form. A name with no matching asset makes
		// createFromAsset fail.
		String fontstr = sharedPreferences.getString("fontFace", "ARABICBOLD");
		font = Typeface.createFromAsset(getAssets(), "Fonts/"
				+ fontstr.toUpperCase(Locale.ENGLISH) + ".TTF");
		// Colors are stored as int values; the defaults from Tafseer_Settings apply when no value
		// was saved.
		textColor = sharedPreferences.getInt("fontColorNew", Tafseer_Settings.DEFAULT_TEXT_COLOR);
		textBackColor = sharedPreferences.getInt("BackGroundColorNew",
				Tafseer_Settings.DEFAULT_BACKGROUND_COLOR);
	}
	
	@Override
	public Dialog onCreateDialog(int id) {

		// Each case builds its dialog from current field values. Callers call removeDialog before
		// showDialog so the dialog is rebuilt rather than reused with old values.
		switch (id) {
		case 1:
			pDialog = new ProgressDialog(this);
			pDialog.setMessage("Please wait...");
			pDialog.setIndeterminate(true);
			pDialog.setCancelable(false);
			return pDialog;
			
		// Bookmark dialog: the title names Books_title[bookmarkbook] with the chapter and hadith
		// numbers about to be saved.
		case DIALOG_BOOKMARK_ID:

			LayoutInflater li = LayoutInflater.from(this);
			View bookmarkView = li.inflate(R.layout.bookmark, null);

			AlertDialog.Builder bookmarkDetailBuilder = new AlertDialog.Builder(this);
			bookmarkDetailBuilder.setTitle("Book : "+ Tafseer_MyApp.Books_title[bookmarkbook] +" Chapter "+ chapterbookmark + ", Hadith " + hadithbookmark);
			bookmarkDetailBuilder.setView(bookmarkView);
			final AlertDialog bookmarkDetail = bookmarkDetailBuilder.create();
			
			
			TextView txtBookmark = (TextView) bookmarkView.findViewById(R.id.textBookmark);
			// A hadith number of 0 is raised to 1 so a stored bookmark never points at hadith 0.
			if(hadithbookmark == 0){hadithbookmark = 1;}
			txtBookmark.setText("Enter the description of Bookmark");


			editBookMark = (EditText) bookmarkView.findViewById(R.id.EditText01);

			Button buttonOK = (Button) bookmarkView.findViewById(R.id.ButtonOk);
			buttonOK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				
					if(hadithbookmark == 0){hadithbookmark = 1;}
					
					// An empty description is stored as "BookMark". Example: chapter 3, hadith 1
					// with no text saves "7:3:1:BookMark"; with text "Morning" it saves
					// "7:3:1:Morning".
					if (editBookMark.getText().length() <= 0) {
						
						SaveBookmark(bookmarkbook+":"+ chapterbookmark+ ":" + hadithbookmark + ":" + "BookMark");
					
					}
					else
					SaveBookmark(bookmarkbook+":"+ chapterbookmark + ":"+ hadithbookmark + ":" + editBookMark.getText());
				
					bookmarkDetail.cancel();
				}
				
			});

			Button buttonCancel1 = (Button) bookmarkView.findViewById(R.id.ButtonCancel);
			buttonCancel1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bookmarkDetail.cancel();
				}
			});
			// Kept in a field so onSaveInstanceState can tell whether this dialog is showing.
			alertDialogForBookmark = bookmarkDetail;
			return bookmarkDetail ;
		case DIALOG_GOTO_ID:

			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.tafseer_custom_goto_dialog,null);
			AlertDialog.Builder gotoBuilder = new AlertDialog.Builder(this);
			gotoBuilder.setTitle("Goto   Hadith");
			
			gotoBuilder.setView(view);
			// gotoDialog is a field; the Goto and Cancel buttons close it through that field.
			gotoDialog = gotoBuilder.create();

			// The dialog opens on the current position: chapter and hadith converted to one-based,
			// and selectedPos becomes the seek bar's starting progress.
			gotoChapter = Tafseer_MyApp.whichChapter+1;
			textSurahName = (TextView) view.findViewById(R.id.txtSurahName);
			seekBarkAyah = (SeekBar) view.findViewById(R.id.AyahSeekBar);
		 	ImageView imgSurahList = (ImageView) view	.findViewById(R.id.imgSurahDropDown);
			textSurahName.setOnClickListener(SurahNameClickLstner);
			imgSurahList.setOnClickListener(SurahNameClickLstner);
			
			gotoHadith = Tafseer_MyApp.whichHadith+1;
			int selectedPos = gotoHadith;
			
					// Only case 7 runs. A chapter name shorter than 10 characters is shown whole
					// with a trailing space; a longer one is cut to its first 10 characters plus
					// "...", e.g. a 25-character name shows 10 characters and the dots. The seek
					// bar maximum is 1.
					switch(7)
					{
					case 0:
						int size =Tafseer_MyApp.Sahih_Bukhari[gotoChapter-1].length();
						if(size<10)
						textSurahName.setText(Tafseer_MyApp.Sahih_Bukhari[gotoChapter-1]+" ");
						else
							textSurahName.setText(Tafseer_MyApp.Sahih_Bukhari[gotoChapter-1].substring(0,10)+"...");
					
						seekBarkAyah.setMax( Tafseer_MyApp.numberOfHadithInChapter_Bukhari[gotoChapter]);
						break;
					case 1:
						int size1 =Tafseer_MyApp.Imam_Malik[gotoChapter-1].length();
						
						if(size1<10)
						textSurahName.setText(Tafseer_MyApp.Imam_Malik[gotoChapter-1]+" ");
						else
							textSurahName.setText(Tafseer_MyApp.Imam_Malik[gotoChapter-1].substring(0,10)+"...");
						
						seekBarkAyah.setMax( Tafseer_MyApp.numberOfHadithInChapter_Malik[gotoChapter]);
						break;
					case 2:
						int size2 =Tafseer_MyApp.Arbaeen_Nawawi[gotoChapter-1].length();
						if(size2<10)
						textSurahName.setText(Tafseer_MyApp.Arbaeen_Nawawi[gotoChapter-1]+" ");
						else
							textSurahName.setText(Tafseer_MyApp.Arbaeen_Nawawi[gotoChapter-1].substring(0,10)+"...");
						
						seekBarkAyah.setMax( Tafseer_MyApp.numberOfHadithInChapter_Nawawi[gotoChapter]);
						break;
					case 3:
						int size3 =Tafseer_MyApp.Hadits_Qudsi[gotoChapter-1].length();
						if(size3<10)
						textSurahName.setText(Tafseer_MyApp.Hadits_Qudsi[gotoChapter-1]+" ");
						else
							textSurahName.setText(Tafseer_MyApp.Hadits_Qudsi[gotoChapter-1].substring(0,10)+"...");
					
						seekBarkAyah.setMax( Tafseer_MyApp.numberOfHadithInChapter_Qudsi[gotoChapter]);
						break;
					case 4:
				 		int size4 =Tafseer_MyApp.Sunan_Ibne_Maja[gotoChapter-1].length();
						
						if(size4<10)
						textSurahName.setText(Tafseer_MyApp.Sunan_Ibne_Maja[gotoChapter-1]+" ");
						else
							textSurahName.setText(Tafseer_MyApp.Sunan_Ibne_Maja[gotoChapter-1].substring(0,10)+"...");
						
						seekBarkAyah.setMax( Tafseer_MyApp.numberOfHadithInChapter_Maja[gotoChapter]);
						break;
					case 5:
						int size5 =Tafseer_MyApp.Sunan_Nasai[gotoChapter-1].length();
						if(size5<10)
						textSurahName.setText(Tafseer_MyApp.Sunan_Nasai[gotoChapter-1]+" ");
						else
							textSurahName.setText(Tafseer_MyApp.Sunan_Nasai[gotoChapter-1].substring(0,10)+"...");
					
						seekBarkAyah.setMax( Tafseer_MyApp.numberOfHadithInChapter_Nasai[gotoChapter]);
						break;
					case 6:
						int size6 =Tafseer_MyApp.Sunan_Abu_Dawood[gotoChapter-1].length();
						if(size6<10)
						textSurahName.setText(Tafseer_MyApp.Sunan_Abu_Dawood[gotoChapter-1]+" ");
						else
							textSurahName.setText(Tafseer_MyApp.Sunan_Abu_Dawood[gotoChapter-1].substring(0,10)+"...");
						
						seekBarkAyah.setMax( Tafseer_MyApp.numberOfHadithInChapter_Dawood[gotoChapter]);
						break;
					case 7:
						int size7 =Tafseer_MyApp.Hisnal_Muslim[gotoChapter-1].length();
						if(size7<10)
						textSurahName.setText(Tafseer_MyApp.Hisnal_Muslim[gotoChapter-1]+" ");
						else
							textSurahName.setText(Tafseer_MyApp.Hisnal_Muslim[gotoChapter-1].substring(0,10)+"...");
						
						seekBarkAyah.setMax( 1);
						break;
						
					default:
						textSurahName.setText("Title");
						seekBarkAyah.setMax( 1);
						selectedPos = 0;
						break;
					}

			textAyahNo = (TextView) view.findViewById(R.id.txtAyah);

			if(gotoHadith == 0){gotoHadith = 1;}
			textAyahNo.setText(ArabicUtilities.reshape("\u0627\u0644\u062d\u062f\u064a\u062b").trim()+gotoHadith);

			// SeekBar clamps progress to its maximum, so with a maximum of 1 any selectedPos above
			// 1 shows as 1.
			seekBarkAyah.setProgress(selectedPos);

			seekBarkAyah.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {

					// Progress is zero-based and gotoHadith one-based: progress 0 gives hadith 1
					// and progress 1 gives hadith 2.
					gotoHadith = progress + 1;
					if(gotoHadith == 0){gotoHadith = 1;}
					textAyahNo.setText(ArabicUtilities.reshape(" \u0627\u0644\u062d\u062f\u064a\u062b").trim()+"  "+gotoHadith);

				}
			});

			Button btGoto = (Button) view.findViewById(R.id.ButtonGoto);
			btGoto.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Applies the chosen position to the shared state; whichChapter is zero-based,
					// so chapter 4 becomes 3.
					Tafseer_MyApp.whichChapter = gotoChapter - 1;
					int hadithIndex = gotoHadith-1;
					int chapterNumber = Tafseer_MyApp.whichChapter + 1;
					// Only case 7 runs; the other cases are not reached with this constant
					// selector.
					switch(7){
						
					case 0:
						if(gotoHadith >0 && gotoHadith != Tafseer_MyApp.numberOfHadithInChapter_Nawawi[gotoChapter]){
							
								if(hadithIndex == Tafseer_MyApp.numberOfHadithInChapter_Bukhari[chapterNumber]){
									Tafseer_MyApp.whichHadith = gotoHadith-2;
								}
								else{
									Tafseer_MyApp.whichHadith = gotoHadith-1;
								}
								
							}
							else{
								Tafseer_MyApp.whichHadith = 1;
							}
						break;
					case 1:
						if(gotoHadith >0 && gotoHadith != Tafseer_MyApp.numberOfHadithInChapter_Nawawi[gotoChapter]){
							
							if(hadithIndex == Tafseer_MyApp.numberOfHadithInChapter_Malik[chapterNumber]){
								Tafseer_MyApp.whichHadith = gotoHadith-2;
							}
							else{
								Tafseer_MyApp.whichHadith = gotoHadith-1;
							}
							
						}
						else{
							Tafseer_MyApp.whichHadith = 1;
						}
					break;
					case 2:
						if(gotoHadith >0 && gotoHadith != Tafseer_MyApp.numberOfHadithInChapter_Nawawi[gotoChapter])
					{
								if(hadithIndex == Tafseer_MyApp.numberOfHadithInChapter_Nawawi[chapterNumber])
								{
									Tafseer_MyApp.whichHadith = gotoHadith-2;
									
								}
								else
								{
									Tafseer_MyApp.whichHadith = gotoHadith-1;
								}
							}
							else{
								Tafseer_MyApp.whichHadith = 1;
								
							}
						break;
					case 3:
						if(gotoHadith >0 && gotoHadith != Tafseer_MyApp.numberOfHadithInChapter_Nawawi[gotoChapter]){
							
							if(hadithIndex == Tafseer_MyApp.numberOfHadithInChapter_Qudsi[chapterNumber]){
								Tafseer_MyApp.whichHadith = gotoHadith-2;
							}
							else{
								Tafseer_MyApp.whichHadith = gotoHadith-1;
							}
							
						}
						else
						{
							Tafseer_MyApp.whichHadith = 1;
						}
						break;
					case 4:
						if(gotoHadith >0 && gotoHadith != Tafseer_MyApp.numberOfHadithInChapter_Nawawi[gotoChapter]){
							
							if(hadithIndex == Tafseer_MyApp.numberOfHadithInChapter_Maja[chapterNumber]){
								Tafseer_MyApp.whichHadith = gotoHadith-2;
							}
							else{
								Tafseer_MyApp.whichHadith = gotoHadith-1;
							}
							
						}
						else
						{
							Tafseer_MyApp.whichHadith = 1;
						}
						break;
					case 5:
						if(gotoHadith >0 && gotoHadith != Tafseer_MyApp.numberOfHadithInChapter_Nawawi[gotoChapter])
					{
								if(hadithIndex == Tafseer_MyApp.numberOfHadithInChapter_Nasai[chapterNumber])
								{
									Tafseer_MyApp.whichHadith = gotoHadith-2;
								}
								else
								{
									Tafseer_MyApp.whichHadith = gotoHadith-1;
								}
							}
							else
							{
								Tafseer_MyApp.whichHadith = 1;
							}
						break;
					case 6:
						if(gotoHadith >0 && gotoHadith != Tafseer_MyApp.numberOfHadithInChapter_Nawawi[gotoChapter]){
							
							if(hadithIndex == Tafseer_MyApp.numberOfHadithInChapter_Dawood[chapterNumber])
							{
								Tafseer_MyApp.whichHadith = gotoHadith-2;
							}
							else
							{
								Tafseer_MyApp.whichHadith = gotoHadith-1;
							}
							
						}
						else
						{
							Tafseer_MyApp.whichHadith = 1;
						}
						break;
					case 7:
						// gotoHadith is one-based; the chapter picker leaves 0 for the first hadith.
						Tafseer_MyApp.whichHadith = Math.max(gotoHadith-1, 0);
						break;
					
					}
					// The new instance must start at its first page, so previousReadingPageNumber
					// is reset. CLEAR_TOP puts it in place of this finished instance, and onResume
					// of the new instance loads the new position.
					finish();
					Tafseer_MyApp.previousReadingPageNumber=0;
					Intent intent = new Intent(getApplicationContext(),displaydata.class);
					gotoDialog.dismiss();
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);

				}

			});

			Button buttonCancel = (Button) view.findViewById(R.id.ButtonCancel);
			buttonCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoDialog.cancel();
				}
			});
			alertDialogForGoto = gotoDialog;
			return gotoDialog;
			
		// Share dialog: each row gets its icon from itemsForSharing at the same position.
		case DILOG_SHRE_ID:
			ListAdapter adapter = new ArrayAdapter<Item>(this,android.R.layout.select_dialog_item, android.R.id.text1, itemsForSharing) {
				@Override
				public View getView(int position, View convertView,ViewGroup parent) {
					// User super class to create the View
					View v = super.getView(position, convertView, parent);
					TextView tv = (TextView) v.findViewById(android.R.id.text1);
					tv.setCompoundDrawablesWithIntrinsicBounds(itemsForSharing[position].icon, 0, 0, 0);
					// Add margin between image and text (support various screen densities)
					int dp5 = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
					tv.setCompoundDrawablePadding(dp5);
					return v;
				}
			};

			builderForShare = new AlertDialog.Builder(this).setTitle("Share Options")
			.setAdapter(adapter, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int item) {

					// Row 0 shares only while selectWithMove is still set, and clears it first so
					// a later share needs a new selection.
					if (item == 0)
					{  
						if(selectWithMove)
						{
							selectWithMove = false;
							Intent intent = new Intent(Intent.ACTION_SEND);
							intent.setType("text/plain");
							intent.putExtra(Intent.EXTRA_SUBJECT,"A great Book "+getString(R.string.app_name)+" Chapter "+(Tafseer_MyApp.whichChapter  + 1) + " Hadith " + (Tafseer_MyApp.whichHadith + 1));
							intent.putExtra(Intent.EXTRA_TEXT,DataToBeShare);
							startActivity(Intent.createChooser(intent,"Select an Action"));
						}
					}
					// Any other row discards the selection by finishing and restarting on the same
					// position with cleared text and pages.
					if (item != 0)
					{  
						finish();
						Tafseer_MyApp.strData = "";
						listPages.clear();
						Tafseer_MyApp.previousReadingPageNumber=0;
						Intent callinghimself  = new Intent(getApplicationContext(), displaydata.class);
						startActivity(callinghimself);
					}
					
				}
			});
			// show() displays the dialog at once; the same instance is returned to the dialog
			// manager and kept for onSaveInstanceState.
			alertDialogForShare = builderForShare.show();
			return alertDialogForShare;
		
		// Chapter picker. It writes into textSurahName and seekBarkAyah, which belong to the goto
		// dialog, so the goto dialog must have been built first.
		case DILOG_SURAH_SELECTION_ID:
			int selectedIndex;
			chapterName = 0;
			surahTempIndex = 0;
			OldSelected = 0;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Chapter Names");
		
			// The current zero-based chapter is preselected in the list and kept in OldSelected
			// for Cancel.
			OldSelected = Tafseer_MyApp.whichChapter;
			
			selectedIndex = OldSelected;
		
			chapterName = OldSelected;
			surahTempIndex = OldSelected;
			String[] array = null;
			// Only case 7 runs, so the list shows the Hisnal_Muslim chapter names.
			switch(7)
			{
				case 0:
					array = Tafseer_MyApp.Sahih_Bukhari;
					break;
				case 1:
					array = Tafseer_MyApp.Imam_Malik;
					break;
				case 2:
					array =  Tafseer_MyApp.Arbaeen_Nawawi;
					break;
				case 3:
					array = Tafseer_MyApp.Hadits_Qudsi;
					break;
				case 4:
					array = Tafseer_MyApp.Sunan_Ibne_Maja;
					break;
				case 5:
					array =  Tafseer_MyApp.Sunan_Nasai;
					break;
				case 6:
					array = Tafseer_MyApp.Sunan_Abu_Dawood;
					break;
				case 7:
					array =  Tafseer_MyApp.Hisnal_Muslim;
					break;
					
				default:
					textSurahName.setText("Title");
					seekBarkAyah.setMax( 1);
					break;
			}

			// Tapping a row only records its index; nothing changes until OK.
			builder.setSingleChoiceItems(array,selectedIndex,new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int item) {
							surahTempIndex = item;

						}
					});
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							// DialogNo is reset so a later restore does not reopen this picker.
							DialogNo = 0;

							// chapterName stays zero-based and gotoChapter one-based, e.g. the
							// fourth row gives chapterName 3 and gotoChapter 4.
							chapterName = surahTempIndex;
							gotoChapter = chapterName + 1;
							
							// gotoChapter is one-based here, chapterName zero-based like the file
							// names. Chapters above 5 need availableBooks[7], otherwise
							// GetFullVersion runs.
							if(gotoChapter >5 && !Tafseer_MyApp.availableBooks[7])
							{
								GetFullVersion();
							}
							else
							{
								// The reader reads the bundled chapter file (readData), so that is the one
								// looked for.
								boolean bundled = true;
								// Opening and closing the asset only tests that the file exists;
								// IOException means it is not bundled.
								try {
									getAssets().open("data/Hisnul_Muslim/"+(chapterName+1)+".bok").close();
								} catch (IOException e) {
									bundled = false;
								}
								// A missing file shows the download prompt and falls back to
								// chapter 1; chapter 1 itself skips the prompt even if its file is
								// missing.
								if(!bundled && gotoChapter!=1)
								{
									DownloadChapters();
									gotoChapter = 1;
								}
								else
								{
									// Only case 7 runs: the full chapter name is shown and the
									// seek bar maximum is 1.
									switch(7)
									{
									case 0:
										textSurahName.setText(Tafseer_MyApp.Sahih_Bukhari[chapterName]);
										seekBarkAyah.setMax(Tafseer_MyApp.numberOfHadithInChapter_Bukhari[gotoChapter] - 1);
										break;
									case 1:
										textSurahName.setText(Tafseer_MyApp.Imam_Malik[chapterName]);
										seekBarkAyah.setMax(Tafseer_MyApp.numberOfHadithInChapter_Malik[gotoChapter] - 1);
										break;
									case 2:
										textSurahName.setText(Tafseer_MyApp.Arbaeen_Nawawi[chapterName]);
										seekBarkAyah.setMax(Tafseer_MyApp.numberOfHadithInChapter_Nawawi[gotoChapter] - 1);
										break;
									case 3:
										textSurahName.setText(Tafseer_MyApp.Hadits_Qudsi[chapterName]);
										seekBarkAyah.setMax(Tafseer_MyApp.numberOfHadithInChapter_Qudsi[gotoChapter] - 1);
										break;
									case 4:
										textSurahName.setText(Tafseer_MyApp.Sunan_Ibne_Maja[chapterName]);
										seekBarkAyah.setMax(Tafseer_MyApp.numberOfHadithInChapter_Maja[gotoChapter] - 1);
										break;
									case 5:
										textSurahName.setText(Tafseer_MyApp.Sunan_Nasai[chapterName]);
										seekBarkAyah.setMax(Tafseer_MyApp.numberOfHadithInChapter_Nasai[gotoChapter] - 1);
										break;
									case 6:
										textSurahName.setText(Tafseer_MyApp.Sunan_Abu_Dawood[chapterName]);
										seekBarkAyah.setMax( Tafseer_MyApp.numberOfHadithInChapter_Dawood[gotoChapter] - 1);
										break;
									case 7:
										textSurahName.setText(Tafseer_MyApp.Hisnal_Muslim[chapterName]);
										seekBarkAyah.setMax( 1);
										break;
									
									default:
										textSurahName.setText("Title");
										seekBarkAyah.setMax( 1);
										break;
									}
								}
							}

							// The hadith is reset to the first one. If progress was already 0,
							// onProgressChanged does not fire and gotoHadith stays 0, which the
							// Goto button turns into whichHadith 0; if progress was 1, the
							// callback sets gotoHadith to 1, which also gives whichHadith 0.
							gotoHadith = 0;
							seekBarkAyah.setProgress(gotoHadith);

						}
					});
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {

							// Cancel restores the chapter that was current when the picker opened.
							// chapterName was set to OldSelected when the dialog was built, so the
							// name shown is the original one.
							DialogNo = 0;
							gotoChapter = OldSelected + 1;
							// Only case 7 runs, resetting the label to the Hisnal_Muslim name at
							// chapterName.
							switch(7)
							{
								case 0:
									textSurahName.setText(Tafseer_MyApp.Sahih_Bukhari[chapterName]);
									break;
								case 1:
									textSurahName.setText(Tafseer_MyApp.Imam_Malik[chapterName]);
									break;
								case 2:
									textSurahName.setText(Tafseer_MyApp.Arbaeen_Nawawi[chapterName]);
									break;
								case 3:
									textSurahName.setText(Tafseer_MyApp.Hadits_Qudsi[chapterName]);
									break;
								case 4:
									textSurahName.setText(Tafseer_MyApp.Sunan_Ibne_Maja[chapterName]);
									break;
								case 5:
									textSurahName.setText(Tafseer_MyApp.Sunan_Nasai[chapterName]);
									break;
								case 6:
									textSurahName.setText(Tafseer_MyApp.Sunan_Abu_Dawood[chapterName]);
									break;
								case 7:
									textSurahName.setText(Tafseer_MyApp.Hisnal_Muslim[chapterName]);
									break;
									
								default:
									textSurahName.setText("Title");
									break;
							}

						}
					});
			// Shown here and kept in a field so onSaveInstanceState can tell whether it is open.
			AlertDialog alertDialog = builder.show();
			alertDialogForSurahSelection = alertDialog;
			return alertDialog;
		// Prompt before text selection; OK enables selection by drag through selectWithMove.
		case DIALOG_TEXT_SELECTION_PROMT:
			AlertDialog.Builder alertDialogForTextSelectionBuilder = new AlertDialog.Builder(this);
			alertDialogForTextSelectionBuilder.setTitle("Select Text");
			alertDialogForTextSelectionBuilder.setMessage("Drag finger on text to select.");
			
			
			alertDialogForTextSelectionBuilder.setPositiveButton("OK",
				    new DialogInterface.OnClickListener() {
				        @Override
				        public void onClick(DialogInterface arg0, int arg1) {
				            selectWithMove = true;
				    
						}
				    }
					);

			alertDialogForTextSelection = alertDialogForTextSelectionBuilder.show();

			// The message view exists only after show(), so it is centered here rather than on the
			// builder.
			TextView messageView = (TextView)alertDialogForTextSelection.findViewById(android.R.id.message);
			messageView.setGravity(Gravity.CENTER);
			return alertDialogForTextSelection;
		}

		return null;
	}
	
	
	/**
	 * Handles touches that reach the activity. Exceptions inside are printed and the event is
	 * still reported as handled.
	 */
	@Override 
	public boolean onTouchEvent(MotionEvent touchevent) { 
		     
	      try {
			// ACTION_DOWN only records the start point; ACTION_UP and ACTION_MOVE compare against
			// it.
			switch (touchevent.getAction()) { 
			     case MotionEvent.ACTION_DOWN: 
			      	oldTouchValueX = touchevent.getX(); 
			      	oldTouchValueY = touchevent.getY(); 
			      	break; 

			     case MotionEvent.ACTION_UP: 

			      float currentX = touchevent.getX(); 
			      float currentY = touchevent.getY(); 
			      // a tap without horizontal movement toggles the menu
			       if(oldTouchValueX == currentX) 
			      {

			       doMenu();
			       return false;
			      }
			      else if(textSelected)
			      {
			       // The share dialog is removed first so it is rebuilt for the new selection.
			       removeDialog(DILOG_SHRE_ID);
			       // A selection is waiting, so this lift opens the share options instead of
			       // turning the page.
			       showDialog(DILOG_SHRE_ID);
			       Toast.makeText(getApplicationContext(), "Selected text copied for shearing." ,Toast.LENGTH_SHORT).show();
			       textSelected = false;
			      }
			      else if (Math.abs(currentX - oldTouchValueX) < Math.abs(currentY - oldTouchValueY)*2) 
			      { 
			       // consider as something else - a screen scroll for example 
			       
			      } 
			      else if (vFlipper.getChildCount() > 1)
			      { 
			   	  if (oldTouchValueX < currentX){
			   	      vFlipper.setInAnimation(AnimationHelper.inFromLeftAnimation());
			   	      vFlipper.setOutAnimation(AnimationHelper.outToRightAnimation()); 
			   	      vFlipper.showNext();
			       
			   	      // This running counter can leave the 0..totalPages-1 range when the flipper
			   	      // wraps; onSaveInstanceState replaces it with the real child index before it
			   	      // is used to restore the page.
			   	      Tafseer_MyApp.previousReadingPageNumber++;
			   	     }
			   	   // if right to left sweep event on screen 
			       if (oldTouchValueX > currentX)
			       { 
			    	   vFlipper.setInAnimation(AnimationHelper.inFromRightAnimation());
			    	   vFlipper.setOutAnimation(AnimationHelper.outToLeftAnimation()); 
			                      
			       vFlipper.showPrevious();
			       
			       Tafseer_MyApp.previousReadingPageNumber--;
			       }
			      
			       // The label is taken from the displayed child, not the counter. Example: child
			       // 2 of 5 pages shows "3/5".
			       mScreenIndex = vFlipper.indexOfChild(vFlipper.getCurrentView());
			       txtpageNo.setVisibility(View.VISIBLE);
			      
			       txtpageNo.setText((mScreenIndex+1)+"/"+totalPages);
			       }
			         break; 
			     case MotionEvent.ACTION_MOVE:
			 	      // currentX and currentY are reused from the ACTION_UP case, since a switch
			 	      // shares one scope.
			 	      currentX = touchevent.getX(); 
			 	      currentY = touchevent.getY(); 
			 	     
			 	      // a mostly downward drag selects text
			 	      if(currentY < oldTouchValueY)
			 	      {
			 	      }
			 	      else if (Math.abs(currentX - oldTouchValueX) >= Math.abs(currentY - oldTouchValueY)*2)
			 	      {
			 	    
			 	      } 
			 	     else  if(selectWithMove)
			 	      selectText(oldTouchValueX, oldTouchValueY, currentX, currentY, 
			 	        vFlipper.getDisplayedChild(), vFlipper.getChildAt(vFlipper.getDisplayedChild()));
			     
			      break;
			     } 
		} catch (Exception e)
	      {
	    	  e.printStackTrace();
		}

      return true; 
     } 
	/**
	 * Turns the start point and the current point of a drag into character offsets on page i and
	 * highlights the text between them. Both offsets stay 0 if the view has no layout yet, which
	 * gives an empty selection.
	 */
	private void selectText(float x1, float y1, float x2, float y2, int i, View view) 
	 { 

	  String selectFrom = listPages.get(i);
	  
	  TextView tv = (TextView)vFlipper.getChildAt(vFlipper.getDisplayedChild());

	  Layout layout = ((TextView)view).getLayout(); 

	  int rx = (int)x2, ry = (int)y2;
	  int px = (int)x1, py = (int)y1;
	  int endOffset = 0;
	  int startOffset = 0;
	  if (layout != null) { 
	   // The current point is nudged 2 pixels up and left before the lookup; the start point is
	   // used as is.
	   int lineReuested = layout.getLineForVertical(ry-2); 
	   endOffset = layout.getOffsetForHorizontal(lineReuested,rx-2); 
	   int startOfTappedLine = layout.getLineForVertical(py);
	   startOffset = layout.getOffsetForHorizontal(startOfTappedLine,px);
	   
	  } 
	  
	  // The page is reset from listPages to its plain text first, so only one highlight exists at
	  // a time.
	  tv.setText(selectFrom , TextView.BufferType.SPANNABLE); 
	  Spannable WordtoSpan = (Spannable) tv.getText(); 

	   // setSpan and substring need startOffset <= endOffset. When the drag ends earlier in the
	   // text than it started they throw, and the catch in onTouchEvent leaves the previous
	   // selection in place.
	   WordtoSpan.setSpan(new BackgroundColorSpan(0xFFFFFF00), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 

	  
	  tv.setText(WordtoSpan);

	  String dataToBeShare = tv.getText().toString();
	  // The shared text is the same range as the highlight; an empty range clears textSelected so
	  // the next lift turns pages again.
	  DataToBeShare = dataToBeShare.substring(startOffset,endOffset);
	  if(DataToBeShare.length()==0)
	   textSelected=false;
	   else
	    textSelected=true; 
	 } 

	
	/**
	 * Runs on the background thread started in onResume and fills Tafseer_MyApp.strData with the
	 * current hadith, leaving it empty if the file cannot be read.
	 */
	private void readData() {

			Tafseer_MyApp.strData = "";

				try {

					// The title belongs to the window, which only the UI thread may touch.
					runOnUiThread(new Runnable() {
						public void run() {
					setTitle("Hisnul Muslim Chapter " + (Tafseer_MyApp.whichChapter +1)+"  Hadith  " + (Tafseer_MyApp.whichHadith + 1));
						}
					});
					
					String filepath = "data/Hisnul_Muslim/";
					
					// The file name is the one-based chapter, e.g. whichChapter 2 reads
					// data/Hisnul_Muslim/3.bok.
					String path = filepath
							+ (Tafseer_MyApp.whichChapter + 1)+".bok";

					InputStreamReader reader = new InputStreamReader(getAssets().open(path));

					BufferedReader br = new BufferedReader(reader);

						if (br != null) {

							String line;
							Tafseer_MyApp.strData = "";
							// Counts "#####" marker lines; the hadith with zero-based index h is
							// the text from marker h+1 up to the next marker. This local x hides
							// the field of the same name.
							int x = 0;
							while ((line = br.readLine()) != null) {

								// Stops reading once past the wanted section. Example h 0: lines
								// before the first marker have x 0 and are skipped, the first
								// marker line makes x 1 and is kept, the second marker line makes
								// x 2 and is dropped, and the next line returns.
								if(x > Tafseer_MyApp.whichHadith + 1)
								{
									br.close();
									return ; 
								}
								
								String lineContent = line;
								if(lineContent.contains("#####"))
									x++;
								
								if(x == Tafseer_MyApp.whichHadith + 1)
								{
									// Marker strings are stripped from kept lines, blank lines are
									// skipped, and each remaining line is trimmed, prefixed with
									// two spaces and ended with a newline.
									lineContent = lineContent.replace("#####", "");
									
									lineContent = lineContent.replace("$$$$$","");
									
									if (!lineContent.trim().equalsIgnoreCase("")) 
									{
										Tafseer_MyApp.strData = Tafseer_MyApp.strData + "  " + lineContent.trim() + "\n" ;
										
									}
									
								}
							}
							br.close();
						}
				}
				
				catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {

					e.printStackTrace();
				}
		}
	
	private void loadData() {
	
		String names = " ";
			
				try {

					setTitle(Tafseer_MyApp.Books_title[7] + " Chapter " + (Tafseer_MyApp.whichChapter +1)+"  Section  " + (Tafseer_MyApp.whichHadith + 1));

					File sdcard = Environment.getExternalStorageDirectory();

					File file = new File(sdcard+"/Hadith/Arabic/"+Tafseer_MyApp.HADITH_BOOK_ARRAY[7]+"/"+Tafseer_MyApp.CHAPTER_NAMES_ARRAY_BOK[Tafseer_MyApp.whichChapter]+".bok");
					
					BufferedReader  br = new BufferedReader(new FileReader(file));

					if (br != null)
					{

							String line;
							
							x = 0;
							while (( (line = br.readLine()) != null) & (x <= Tafseer_MyApp.whichHadith +1))
							{

								String lineContent = line;
								
								if(lineContent.contains("#####"))
									x++;
								
								if(x == Tafseer_MyApp.whichHadith + 1)
								{
									lineContent = lineContent.replace("#####", "");
									
									lineContent = lineContent.replace("$$$$$","");
									
									
									names = names + lineContent+"\n";

									Tafseer_MyApp.strData = names;
									
									
								}
							}

							Tafseer_MyApp.strData = Tafseer_MyApp.strData.trim();
							
					}
					
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
	}
		 
	// splits the text into pages that fit on the screen
	private void TextPages(String text) {

		// Pages are rebuilt from scratch in listPages, so any earlier pages are dropped.
		listPages.clear();
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels - BANNAR_SIZE;
		int leftPadding = margin;
		int rightPadding = margin;
		int topPadding = margin;
		int bottomPadding = margin;
		totalPages = 0;
		// Carriage returns are removed so only "\n" counts as a line break below.
		String remaining = text.replace("\r", "");
		// This view is used only to read the line height for the chosen font and size.
		TextView textView = new TextView(this);
		textView.setFocusable(true);
		textView.setMaxHeight(screenHeight);
		textView.setMaxWidth(screenWidth);
		textView.setPadding(margin, margin, margin, margin);
		textView.setTextSize(size);
		textView.setGravity(Gravity.RIGHT);
		textView.setTypeface(font);
		// Usable size is the screen minus banner, padding and label height, and the line count
		// leaves one line spare. Example: height 1280 minus 55 gives 1225, minus 2 * 10 padding
		// gives 1205, and a line height of 50 gives 24 - 1 = 23 lines per page.
		screenWidth = screenWidth - (leftPadding + rightPadding);
		screenHeight = screenHeight - (bottomPadding + topPadding)
				- HEIGHT_PAGENO;
		int lines = (screenHeight / textView.getLineHeight()) - 1;

		// Each pass fills one page of up to lines rows and cuts it off the front of remaining;
		// empty text makes no pages and totalPages stays 0.
		while (remaining != null && remaining.length() != 0) {
			totalPages++;

			TextView textView2 = new TextView(this);
			textView2.setMaxHeight(screenHeight);
			textView2.setMaxWidth(screenWidth);
			textView2.setPadding(margin, margin, margin, margin);
			textView2.setTextSize(size);
			textView2.setGravity(Gravity.RIGHT);
			textView2.setTypeface(font);
			Paint paint = textView2.getPaint();
			int index = 0;

			int linecount = 0;

			textView2.setLines(lines);

			while (linecount < lines && index < remaining.length()) {
				// Find index
				int p = paint.breakText(remaining.substring(index), true,
						screenWidth, null);

				String breaktextdesc = remaining.substring(index, index + p);

				int nindex = breaktextdesc.indexOf("\n");

				if (nindex != -1) {

					p = nindex + 1; // Otherwise endless loop!
				}

				else {
					nindex = breaktextdesc.lastIndexOf(" ");

					// break after the last space of the line
					if (nindex != -1 && nindex < p) {

						// The line ends just after its last space. Example: "abc def gh" with
						// p = 10 and the last space at 7 gives p = 8, and "gh" starts the next
						// line. With no space or newline the line is cut mid-word.
						p = nindex + 1;

					}
				}

				// Moves past the row just measured; the loop ends when the page is full or the
				// text runs out.
				index = index + p; // Paginate
				linecount++;
			}

			// Shaping is applied after measuring, so rows are measured on the unshaped text and
			// the shaped page is what is stored and shown.
			String displayText = ArabicUtilities.reshape(remaining.substring(0, index));

			remaining = remaining.substring(index);
			listPages.add(displayText);
		}

	}

	/**
	 * Runs on the UI thread from handler and replaces every flipper child with one styled TextView
	 * per page in listPages.
	 */
	private void DisplayTextPages() {

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		vFlipper.removeAllViews();
		for (int i = 0; i < listPages.size(); i++) {

			TextView textView2 = new TextView(this);
			textView2.setMaxHeight(screenHeight);
			textView2.setMaxWidth(screenWidth);
			textView2.setPadding(margin, margin, margin, margin);
			textView2.setTextSize(size);
			textView2.setGravity(Gravity.RIGHT);
			textView2.setTypeface(font);

			// Colors come from getSettings; if setting one throws, a fixed fallback color is used
			// instead.
			try {
				textView2.setTextColor(textColor);
			} catch (Exception e) {
				textView2.setTextColor(-16371129);
			}
			try {
				textView2.setBackgroundColor(textBackColor);
			} catch (Exception e) {
				
				textView2.setBackgroundColor(Tafseer_Settings.DEFAULT_BACKGROUND_COLOR);
				
				Log.i("setBGcolorEXP", "true");
			}

			try {
			
				// Pages are set as spannable text so selectText can add a highlight span later.
				textView2.setText(listPages.get(i),TextView.BufferType.SPANNABLE);
				
				textView2.setGravity(Gravity.RIGHT);


			} catch (Exception e) {
				
			}

			vFlipper.addView(textView2);

			// The label is refreshed on each added page, so it ends as mScreenIndex + 1 over the
			// final count; with no pages it is not touched.
			totalPages = vFlipper.getChildCount();
			txtpageNo.setVisibility(View.VISIBLE);
			txtpageNo.setText((mScreenIndex + 1) + "/" + totalPages);

		}


	}

	/**
	 * Builds the five menu entries. Their ids, not captions or icons, decide the action:
	 * MENU_ITEM_5 (Next) goes to the next chapter and MENU_ITEM_1 (Previous) to the previous one.
	 */
	private void loadMenuItems() {

		ArrayList<custummenuitem> menuItems = new ArrayList<custummenuitem>();
		
		{
			custummenuitem cmi = new custummenuitem();
			cmi.setCaption("Next");
			cmi.setImageResourceId(R.drawable.btn_prev_normal);
			cmi.setId(MENU_ITEM_5)  ;
			menuItems.add(cmi);
		}
		
		{
			custummenuitem cmi = new custummenuitem();
			cmi.setCaption("Settings");
			cmi.setImageResourceId(R.drawable.settingiconmenu);
			cmi.setId(MENU_ITEM_2)  ;
			menuItems.add(cmi);
		}
	
		{
			custummenuitem cmi = new custummenuitem();
			cmi.setCaption("Goto");
			cmi.setImageResourceId(R.drawable.gotoicon);
			cmi.setId(MENU_ITEM_3)  ;
			menuItems.add(cmi);
		}
		
		{
			custummenuitem cmi = new custummenuitem();
			cmi.setCaption("Share");
			cmi.setImageResourceId(R.drawable.share);
			cmi.setId(MENU_ITEM_4)  ;
			menuItems.add(cmi);
		}
		{
			custummenuitem cmi = new custummenuitem();
			cmi.setCaption("Previous");
			cmi.setImageResourceId(R.drawable.btn_next_normal);
			cmi.setId(MENU_ITEM_1)  ;
			menuItems.add(cmi);
		}
	
			// Items are set only while the menu is hidden; any exception from setMenuItems is
			// shown in an alert with its message.
			if (!mMenu.isShowing())
			{
				try
				{
					mMenu.setMenuItems(menuItems);
				}	
				catch (Exception e)
				{
					AlertDialog.Builder alert  = new AlertDialog.Builder(this);
					alert.setTitle("Egads!");
					alert.setMessage(e.getMessage());
					alert.show();
				}
			}
		
	}

	/**
	 * Shows the header and menu only when both are hidden; in any other state both are hidden, so
	 * a half-open state closes on the next call.
	 */
	private void doMenu() {

		if ((!mMenu.isShowing())
				&& this.layoutHeader.getVisibility() != android.view.View.VISIBLE) {

			this.layoutHeader.setVisibility(View.VISIBLE);

			// The menu is anchored to the html_linearWEB view of the layout.
			mMenu.show(findViewById(R.id.html_linearWEB));

		} else {
			layoutHeader.setVisibility(View.INVISIBLE);
			mMenu.hide();
		}
	}

	@Override
	public void MenuItemSelectedEvent(custummenuitem selection) {
		switch (selection.getId())
		{
		
		case MENU_ITEM_1:

			layoutHeader.setVisibility(View.INVISIBLE);
			
			// Only moves back when a previous chapter exists; the new instance loads whichChapter
			// - 1 from its first page.
			if (Tafseer_MyApp.whichChapter >0)
			{
					finish();
					Tafseer_MyApp.strData = "";
					listPages.clear();
					Tafseer_MyApp.whichChapter--;
					Tafseer_MyApp.previousReadingPageNumber=0;
					Intent callinghimself  = new Intent(getApplicationContext(), displaydata.class);
					startActivity(callinghimself);
				}
			
			break;
			
		case MENU_ITEM_2:
			
			if (layoutHeader.getVisibility() == View.VISIBLE)
				layoutHeader.setVisibility(View.INVISIBLE);
			
			// Settings open in their own activity; onResume reloads them and paginates again on
			// return.
			Tafseer_MyApp.previousReadingPageNumber=0;
			Intent callingSettings = new Intent(this,Tafseer_Settings.class);
			startActivity(callingSettings);

			break;

		case MENU_ITEM_3:

			if (layoutHeader.getVisibility() == View.VISIBLE)
				layoutHeader.setVisibility(View.INVISIBLE);

			// The goto dialog is rebuilt so it opens on the current chapter and hadith.
			removeDialog(DIALOG_GOTO_ID);
			showDialog(DIALOG_GOTO_ID);

			break;

		case MENU_ITEM_4:

			layoutHeader.setVisibility(View.INVISIBLE);
		 	
 			   // With a selection already enabled, Share sends DataToBeShare at once; otherwise it
 			   // shows the prompt that enables drag selection.
 			   if(selectWithMove){
 			    
 			    selectWithMove = false;
 			    Intent intent = new Intent(Intent.ACTION_SEND);
 			    intent.setType("text/plain");
 			    intent.putExtra(Intent.EXTRA_TEXT,DataToBeShare);
 			    intent.putExtra(Intent.EXTRA_SUBJECT,"A great Book "+getString(R.string.app_name)+" Chapter "+(Tafseer_MyApp.whichChapter  + 1)+ " Hadith " + (Tafseer_MyApp.whichHadith + 1));
 			    startActivity(Intent.createChooser(intent, "Select an Action"));
 			    
  			  }
 			   else{
 			    removeDialog(DIALOG_TEXT_SELECTION_PROMT);
 			    showDialog(DIALOG_TEXT_SELECTION_PROMT);
 			   }

			break;

		case MENU_ITEM_5:
			
			layoutHeader.setVisibility(View.INVISIBLE);
			
			int listMax = 0;
			// Only case 7 runs, so the last chapter index is the number of Hisnal_Muslim names
			// minus 1.
			switch(7)
			{
			case 0:
				listMax = Tafseer_MyApp.numberOfHadithInChapter_Bukhari[Tafseer_MyApp.whichChapter + 1] - 1 ;
				break;
			case 1:
				listMax =  Tafseer_MyApp.numberOfHadithInChapter_Malik[Tafseer_MyApp.whichChapter+1] - 1 ;
				break;
			case 2:
				listMax =  Tafseer_MyApp.numberOfHadithInChapter_Nawawi[Tafseer_MyApp.whichChapter + 1] - 1 ;
				break;
			case 3:
				listMax =  Tafseer_MyApp.numberOfHadithInChapter_Qudsi[Tafseer_MyApp.whichChapter + 1] - 1;
				break;
			case 4:
				listMax =  Tafseer_MyApp.numberOfHadithInChapter_Maja[Tafseer_MyApp.whichChapter + 1] - 1;
				break;
			case 5:
				listMax = Tafseer_MyApp.numberOfHadithInChapter_Nasai[Tafseer_MyApp.whichChapter + 1] - 1;
				break;
			case 6:
				listMax = Tafseer_MyApp.numberOfHadithInChapter_Dawood[Tafseer_MyApp.whichChapter + 1] - 1;
				break;
			case 7:
				listMax = Tafseer_MyApp.Hisnal_Muslim.length - 1;
				break;
				
			}
			
			// Example: with 10 chapter names listMax is 9, so the move to the next chapter happens
			// only while whichChapter is at most 8.
			if (Tafseer_MyApp.whichChapter < listMax) 
			{
				finish();
				Tafseer_MyApp.strData = "";
				listPages.clear();
				Tafseer_MyApp.whichChapter++;
				Tafseer_MyApp.previousReadingPageNumber=0;
				Intent callinghimself1  = new Intent(getApplicationContext(), displaydata.class);
				startActivity(callinghimself1);
			}

			break;

		default:
			layoutHeader.setVisibility(View.INVISIBLE);
			break;

		}

	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {

		return false;

	}

	
	/**
	 * Created as a field while the activity is built on the UI thread, so handleMessage runs on
	 * that thread and may touch views.
	 */
	public Handler handler = new Handler() {
		 
		@Override
		public void handleMessage(android.os.Message msg) {

			super.handleMessage(msg);
			
			// Message 1 means the background load is done: the progress dialog goes, pages are
			// built, the saved page is restored and the menu reopens if it was open before.
			if (msg.what == 1) {
		 
				removeDialog(1);
				if (pDialog != null)
					pDialog.dismiss();

				DisplayTextPages();

			
				gotoPreviousBeforeOrentationChange();
				
				if (menuWasShowing)
					doMenu();

			}

		}
	};

	  /**
	   * Appends the colon-joined bookmark string to Tafseer_MyApp.bookmarkList.
	   */
	  void SaveBookmark(String bookmarkText){
		 Tafseer_MyApp.bookmarkList.add(bookmarkText);
		 }
	 		
		 AlertDialog gotoDialog;
		 
		 /**
		  * Searches AllbookmarkList when Tafseer_MyApp.checkbookmarks is true, otherwise
		  * bookmarkList. Each entry is split on ':' and its first three fields are compared as
		  * integers, stopping at the first match. Example: "7:3:1:BookMark" matches (7, 3, 1), and
		  * a description containing ':' does not matter. A non-numeric field throws
		  * NumberFormatException to the caller.
		  */
		 private boolean CheckExistingBookmark(int bkBkm,int chBmk,int hdBmk){
			 	
			 	if(Tafseer_MyApp.checkbookmarks){
			 	if(Tafseer_MyApp.AllbookmarkList.size()!=0){
			   	  	for(int i=0 ; i<Tafseer_MyApp.AllbookmarkList.size();i++){
			   			String[] arrBookmrk=Tafseer_MyApp.AllbookmarkList.get(i).split( ":" );
			   			if(Integer.parseInt(arrBookmrk[0])==bkBkm && Integer.parseInt(arrBookmrk[1])== chBmk && Integer.parseInt(arrBookmrk[2])== hdBmk){
			   				checkbookmark = true;
			   				break;
			   				}
			   			else
			   				checkbookmark = false;  				
			   		}
							 	}
			   	return checkbookmark; 
			 	}
	   else{
			 		if(Tafseer_MyApp.bookmarkList.size()!=0){
			   	  	for(int i=0 ; i<Tafseer_MyApp.bookmarkList.size();i++){
			   			String[] arrBookmrk=Tafseer_MyApp.bookmarkList.get(i).split( ":" );
			   			if(Integer.parseInt(arrBookmrk[0])==bkBkm && Integer.parseInt(arrBookmrk[1])== chBmk && Integer.parseInt(arrBookmrk[2])== hdBmk){
			   					checkbookmark = true;
			   				break;
			   				}
			   			else
			   				
			   				checkbookmark = false;  				
			   		}
							 	}
			   	return checkbookmark; 
			 	} 
			 	}
		 
		 
		 /**
		  * Bookmark image handler: closes the menu and header, then warns about a duplicate or
		  * opens a fresh bookmark dialog.
		  */
		 private View.OnClickListener bookmarkthisAyat = new View.OnClickListener() {
		    	@Override
		    	public void onClick(View v) {
		                          mMenu.hide();
		    		layoutHeader.setVisibility(View.INVISIBLE);
		    		 if(CheckExistingBookmark(bookmarkbook,chapterbookmark,hadithbookmark))
		    		   {
		    			 Toast.makeText(displaydata.this, "Book Mark Already Exists.", Toast.LENGTH_LONG).show();
		    		   }
		    		else
		    		{						
		    		removeDialog(DIALOG_BOOKMARK_ID);
		        	showDialog(DIALOG_BOOKMARK_ID);
		    		}
		    	}
		    };
		
		 /**
		  * Chapter-name label and arrow in the goto dialog both open a freshly built chapter
		  * picker.
		  */
		 private View.OnClickListener  SurahNameClickLstner =  new View.OnClickListener() {
		 	
		    	@Override
		    	public void onClick(View v) {
		    		 removeDialog(DILOG_SURAH_SELECTION_ID);
		          	showDialog(DILOG_SURAH_SELECTION_ID);
		    		
		    	}
		    }; 
		    
		    public String ArabicNumber(int num){
		    	String strNumber = Integer.toString(num);
		    	char []arrNum = strNumber.toCharArray();
		    	StringBuilder sBuilder = new StringBuilder();
		    	for(int i=0;i<arrNum.length;i++){
		    		if(arrNum[i]=='0'){
		    			sBuilder.append("\u0660");
		    		}
		    		else if(arrNum[i]=='1'){
		    			sBuilder.append("\u0661");
		    		}
		    		else if(arrNum[i]=='2'){
		    			sBuilder.append("\u0662");
		    		}
		    		else if(arrNum[i]=='3'){
		    			sBuilder.append("\u0663");
		    		}
		    		else if(arrNum[i]=='4'){
		    			sBuilder.append("\u0664");
		    		}
		    		else if(arrNum[i]=='5'){
		    			sBuilder.append("\u0665");
		    		}
		    		else if(arrNum[i]=='6'){
		    			sBuilder.append("\u0666");
		    		}
		    		else if(arrNum[i]=='7'){
		    			sBuilder.append("\u0667");
		    		}
		    		else if(arrNum[i]=='8'){
		    			sBuilder.append("\u0668");
		    		}
		    		else if(arrNum[i]=='9'){
		    			sBuilder.append("\u0669");
		    		}
		    		
		    	}
		    	return sBuilder.toString().trim();
		    	
		    }
		    @Override

			public void onSaveInstanceState(Bundle savedInstanceState){
				// Stores the real displayed page index so the next instance returns to that page.
				Tafseer_MyApp.previousReadingPageNumber = vFlipper.indexOfChild(vFlipper.getCurrentView());
				dilogWasShowing = false;
				// bookmarking dilog
				if (alertDialogForBookmark != null && alertDialogForBookmark.isShowing()) {
					alertDialogForBookmark.dismiss();
					dilogWasShowing = true;
					DialogNo = DIALOG_BOOKMARK_ID;
				}
				// Index selection dilog 
				else if (alertDialogForSurahSelection != null && alertDialogForSurahSelection.isShowing()) {
					alertDialogForSurahSelection.dismiss();
					dilogWasShowing = true;
					DialogNo = DILOG_SURAH_SELECTION_ID;
				}

				else if (alertDialogForGoto != null && alertDialogForGoto.isShowing()) {

					alertDialogForGoto.dismiss();
					DialogNo = DIALOG_GOTO_ID;
					dilogWasShowing = true;
				}
				else if (alertDialogForShare != null && alertDialogForShare.isShowing()) {
					
					alertDialogForShare.dismiss();
					dilogWasShowing = true;
					DialogNo = DILOG_SHRE_ID;
				}
				else if (alertDialogForTextSelection != null && alertDialogForTextSelection.isShowing()) {
					
					alertDialogForTextSelection.dismiss();
					dilogWasShowing = true;
					DialogNo = DIALOG_TEXT_SELECTION_PROMT;
					
				}
				else if ((mMenu.isShowing())
						|| this.layoutHeader.getVisibility() == android.view.View.VISIBLE){
					mMenu.hide();
					menuWasShowing = true;
					this.layoutHeader.setVisibility(View.VISIBLE);
				}else
					menuWasShowing = false;
				
				
				savedInstanceState.putBoolean("menuWasShowing", menuWasShowing);
				
				savedInstanceState.putInt("DialogNo", DialogNo);
				savedInstanceState.putBoolean("dilogWasShowing", dilogWasShowing);
				savedInstanceState.putString("DataToBeShare", DataToBeShare);
				savedInstanceState.putBoolean("selectWithMove", selectWithMove);
				// Managed dialogs 2 to 6 are removed so the framework does not restore them
				// itself; onRestoreInstanceState reopens the recorded one from DialogNo.
				for(int i = 2; i <= 6 ; i++)
					removeDialog(i);
				
				super.onSaveInstanceState(savedInstanceState);
			}

			@Override
			public void onRestoreInstanceState(Bundle savedInstanceState){
				// Runs after onCreate and before onResume. strData is cleared so onResume reloads
				// the text.
				super.onRestoreInstanceState(savedInstanceState);
				Tafseer_MyApp.strData = "";
				DialogNo =  savedInstanceState.getInt("DialogNo");
				dilogWasShowing = savedInstanceState.getBoolean("dilogWasShowing");
				 
				menuWasShowing = savedInstanceState.getBoolean("menuWasShowing");
				DataToBeShare = savedInstanceState.getString("DataToBeShare");
					
				selectWithMove = savedInstanceState.getBoolean("selectWithMove");
				 
				
				if(dilogWasShowing){
					for(int i = 2; i <= 6; i++)
						removeDialog(i);
					
					// The chapter picker writes into widgets of the goto dialog, so the goto
					// dialog is opened first and the picker then opens on top of it.
					if (DialogNo == DILOG_SURAH_SELECTION_ID)
						showDialog(DIALOG_GOTO_ID) ;
					
					showDialog(DialogNo);
				}
				
			}
			/**
			 * Steps forward from the first page of the freshly built flipper to the saved page. A
			 * saved page past the end moves to the last page: with 5 pages and a saved 7, it makes
			 * 4 steps and shows "5/5". A negative value makes no steps, and -1 is shown as page 1.
			 */
			private void gotoPreviousBeforeOrentationChange(){
				if (Tafseer_MyApp.previousReadingPageNumber > totalPages -1) {
					for(int i =0 ; i < totalPages - 1;i++){
							vFlipper.showNext();
					}
					txtpageNo.setVisibility(View.VISIBLE);
					txtpageNo.setText(totalPages + "/" + totalPages);
				}

				else{ 
				
							for(int i =0 ; i < Tafseer_MyApp.previousReadingPageNumber ;i++){
							vFlipper.showNext();
							}
							txtpageNo.setVisibility(View.VISIBLE);
				
				
					if(Tafseer_MyApp.previousReadingPageNumber == -1)
						Tafseer_MyApp.previousReadingPageNumber = 0;
					
					txtpageNo.setText(Tafseer_MyApp.previousReadingPageNumber+1 + "/" + totalPages);
				}
			}

	/**
	 * Delegates to Tafseer_Surah_List.GetFullVersion with this activity.
	 */
	public void GetFullVersion()
	{
		Tafseer_Surah_List.GetFullVersion(this);
	}
	
	/**
	 * Shows a "Download" alert whose single Ok button only dismisses it.
	 */
	public void DownloadChapters()
	{
		AlertDialog alerdilog = new AlertDialog.Builder(this).create();
		
		alerdilog.setTitle("Download");
		
		alerdilog.setMessage("Download this Chapter");
		alerdilog.setButton("Ok",new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}});
		alerdilog.show();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		
		// Same duplicate check as bookmarkthisAyat, without hiding the menu.
		case R.id.bookmarkbutton:
			if(CheckExistingBookmark(bookmarkbook,chapterbookmark,hadithbookmark))
			   {
				 Toast.makeText(displaydata.this, "Book Mark Already Exists.", Toast.LENGTH_LONG).show();
			   }
			else
			{						
			removeDialog(DIALOG_BOOKMARK_ID);
	    	showDialog(DIALOG_BOOKMARK_ID);
			}
			break;
		case R.id.prev:
			// Same move to the previous chapter as MENU_ITEM_1.
			if (Tafseer_MyApp.whichChapter > 0)
			{
					finish();
					Tafseer_MyApp.strData = "";
					listPages.clear();
					Tafseer_MyApp.whichChapter--;
					Tafseer_MyApp.previousReadingPageNumber=0;
					Intent callinghimself  = new Intent(getApplicationContext(), displaydata.class);
					startActivity(callinghimself);
				}
				
			break;
		case R.id.setting:
			
			// The interstitial is shown only if it has finished loading; settings open either way.
			if(mInterstitialAd.isLoaded()){
			 mInterstitialAd.show();
			}
			
			Tafseer_MyApp.previousReadingPageNumber=0;
			Intent callingSettings = new Intent(this,Tafseer_Settings.class);
			startActivity(callingSettings);
							
			break;
		case R.id.gotoicon:
			removeDialog(DIALOG_GOTO_ID);
			showDialog(DIALOG_GOTO_ID);
			break;
		case R.id.share:
			// Shares the whole loaded hadith text in strData, regardless of any highlighted
			// selection.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, Tafseer_MyApp.strData);
			intent.putExtra(Intent.EXTRA_SUBJECT,"A great Book "+getString(R.string.app_name)+" Chapter "+(Tafseer_MyApp.whichChapter  + 1) + " Hadith " + (Tafseer_MyApp.whichHadith + 1));
			
			startActivity(Intent.createChooser(intent, "Select an Action"));
			break;

		
		case R.id.btn_next_normal:
			int listMax = 0;
			// Same last-chapter limit as MENU_ITEM_5; only case 7 runs.
			switch(7)
			{
			case 0:
				listMax = Tafseer_MyApp.numberOfHadithInChapter_Bukhari[Tafseer_MyApp.whichChapter + 1] - 1 ;
				break;
			case 1:
				listMax =  Tafseer_MyApp.numberOfHadithInChapter_Malik[Tafseer_MyApp.whichChapter+1] - 1 ;
				break;
			case 2:
				listMax =  Tafseer_MyApp.numberOfHadithInChapter_Nawawi[Tafseer_MyApp.whichChapter + 1] - 1 ;
				break;
			case 3:
				listMax =  Tafseer_MyApp.numberOfHadithInChapter_Qudsi[Tafseer_MyApp.whichChapter + 1] - 1;
				break;
			case 4:
				listMax =  Tafseer_MyApp.numberOfHadithInChapter_Maja[Tafseer_MyApp.whichChapter + 1] - 1;
				break;
			case 5:
				listMax = Tafseer_MyApp.numberOfHadithInChapter_Nasai[Tafseer_MyApp.whichChapter + 1] - 1;
				break;
			case 6:
				listMax = Tafseer_MyApp.numberOfHadithInChapter_Dawood[Tafseer_MyApp.whichChapter + 1] - 1;
				break;
			case 7:
				listMax = Tafseer_MyApp.Hisnal_Muslim.length - 1;
				break;
				
			}
			
			if (Tafseer_MyApp.whichChapter < listMax) 
			{
				finish();
				Tafseer_MyApp.strData = "";
				listPages.clear();
				Tafseer_MyApp.whichChapter++;
				Tafseer_MyApp.previousReadingPageNumber=0;
				Intent callinghimself1  = new Intent(getApplicationContext(), displaydata.class);
				startActivity(callinghimself1);
			}
			
			break;
		
		}
	}
	}
