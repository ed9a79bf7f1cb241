/*
 * Shows the chapter list of one hadith book, the one at index 7 in the Tafseer_MyApp arrays, with
 * a banner ad, an interstitial ad, a custom bookmark menu and on-demand download of chapter files.
 * onResume posts message 1 from a background thread, and the handler runs PopulateList on the UI
 * thread. PopulateList builds CustomListAdapter and a click listener that stores the tapped index
 * in Tafseer_MyApp.whichChapter and opens displaydata, either directly or after the interstitial
 * closes. Bookmarks load from a private file into the shared Tafseer_MyApp.bookmarkList in
 * onCreate and are written back on the Back key. Downloads run isDataExist, then DownloadChapters,
 * then one of the Make…Link methods, then SyncedDownloaderUpdate, whose result comes back through
 * downloadResponse and the static fields dwn, arrDesFiles, listchpaterDownload and selectOption.
 */
package com.privera.arabic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.eAlim.utils.DownloadCallback;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zx.Hadith_Books_Arabic_View.Costummenu;
import com.zx.Hadith_Books_Arabic_View.custummenuitem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements DownloadCallback so SyncedDownloaderUpdate can report results through
 * downloadResponse, and Costummenu.OnMenuItemSelectedListener so the custom menu delivers taps to
 * MenuItemSelectedEvent.
 */
public class Tafseer_Surah_List extends Activity implements 
DownloadCallback, MenuItem.OnMenuItemClickListener, Costummenu.OnMenuItemSelectedListener   
{  
	/**
	 * Upper bound for the CUR_AIR cycle in onPause: from a start of 4, successive pauses give 5,
	 * 6, 1, 2 and so on.
	 */
	public final static int MAXAIR = 6; // Max AIR 6
	AlertDialog allBookmarkDilog,deleteBookmarkDilog;
	AlertDialog BuyfullversionDiloge;
	/**
	 * Zero-based indices of chapters whose .bok file is missing. CheckTotalDownloadChapters fills
	 * it, and the all-chapters download consumes it one entry at a time through dwnLoadChapter. It
	 * is static, so its contents outlive a recreated activity.
	 */
	public static List<Integer> listchpaterDownload = new ArrayList<Integer>();
	 
	/**
	 * Title of the tapped chapter, taken from the same array the list shows; DownloadChapters uses
	 * it as its dialog title.
	 */
	public static String downlodetitle  = "";
	/**
	 * Ids matched in MenuItemSelectedEvent; loadMenuItems adds an item only with MENU_ITEM_2.
	 */
	public static final int MENU_ITEM_1 = 1;
	public static final int MENU_ITEM_2 = 2;
	String[] arrBookmarks,arrTrackLinks;
	String[] bookmarkInfo;
	/**
	 * Downloader for the current request. It is replaced on each new request and set to null after
	 * each response.
	 */
	public static SyncedDownloaderUpdate dwn = null;
	public static int bookmarkSelection=0;
	public static Boolean flag = false;
	public static boolean activityActivFlag = false;
	InterstitialAd mInterstitialAd;
	 
	
	/** Private field to store our menu object. */
	private Costummenu mMenu;
	/**
	 * Keeps track of if the menu was showing across life cycles; used for
	 * persisting state across life cycles.
	 */
	private boolean menuWasShowing = false;
	// the same folder that the reader looks in for downloaded chapters
	private String rootPath = Environment.getExternalStorageDirectory() + "/Hadith/Arabic/";

	SharedPreferences mPrefs;
	/**
	 * True while the all-chapters queue is being worked through; downloadResponse checks it to
	 * decide whether to start the next file or open the reader.
	 */
	boolean isAllchpaterDwn = false;
	/**
	 * Position in listchpaterDownload of the chapter currently downloading in all-chapters mode.
	 */
	int dwnLoadChapter;
	ProgressDialog pDialog;
	/**
	 * Advanced by one on every pause and wrapped back to 1 after reaching MAXAIR.
	 */
	public static int CUR_AIR = 4;
	/**
	 * Choice in the download dialog: 0 means this chapter only, 1 means every missing chapter. It
	 * is reset to 0 in onResume and after a finished download.
	 */
	public static int selectOption=0;
	/**
	 * Id of a managed dialog, saved and restored with instance state so onRestoreInstanceState can
	 * re-create it.
	 */
	int DilogeNo=10,surahDownload;// to know which dilog was showing
	ArrayAdapter<String> adp = null;
	Boolean dilogWasShowing = false;
	String bookmarkStr = "";
	Context context;
	/**
	 * Created during construction on the main thread, so handleMessage runs there. That lets the
	 * background thread in onResume trigger list building, which must touch views.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			// Message 1 rebuilds the list, then removes managed dialog 12 and dismisses pDialog if
			// one exists.
			if (msg.what == 1)
			{
				PopulateList();
				Tafseer_Surah_List.this.removeDialog(12);
				if (pDialog != null)
					pDialog.dismiss();

			}
		} 

	};

    WindowManager windowManager;
	Display display;
    int width, height;
	Display display1;
	ListView topiclist;
	 
	Typeface font;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		windowManager = getWindowManager(); 
		 
		 
		
        setContentView(R.layout.tafseer_surah_index);
         
        Tafseer_MyApp.flag=true;
		// The interstitial is loaded up front so it can already be loaded when a chapter is tapped
		// in PopulateList.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.intersticial_ad_unit_id));
		requestNewInterstitial();
	
	     AdView mAdView=(AdView)findViewById(R.id.adView);
		     AdRequest adRequest = new AdRequest.Builder().build();
		     mAdView.loadAd(adRequest);
		     // The banner is made visible only once an ad has actually loaded.
		     mAdView.setAdListener(new AdListener(){
		    	 @Override
		    		public void onAdLoaded() {
		    		 mAdView.setVisibility(View.VISIBLE);
		    	 }
		     });
        
        
		// Reads the screen timeout preference, defaulting to true. onResume uses it to keep the
		// screen on only when it is false.
		SharedPreferences mPrefs = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
	 	Tafseer_MyApp.timeOutFlag = mPrefs.getBoolean("EnableScrTimeOut",true);
	 	
		// The menu shows up to 5 items per row in portrait and 8 in landscape, and hides itself
		// after a selection.
		mMenu = new Costummenu(this, this, getLayoutInflater());
		mMenu.setHideOnSelect(true);
		mMenu.setItemsPerLineInPortraitOrientation(5);
		mMenu.setItemsPerLineInLandscapeOrientation(8);

		loadMenuItems();

		// The shared list is emptied before reading so entries from an earlier read are not
		// duplicated.
		Tafseer_MyApp.bookmarkList.clear();  
		ReadBookmarks();
		 
		this.context = this;
		Tafseer_MyApp.bookmarkflag = true;
		
		
		
		
		topiclist = (ListView)findViewById(R.id.TopicsListsurahmain);
		
		 TextView txtViewTitle = (TextView)findViewById(R.id.textView1);
	        font = Typeface.createFromAsset(getAssets(), "Fonts/ARABICBOLD.TTF");
	        txtViewTitle.setTextColor(Color.parseColor("#FFF6B1"));
	       
	        
		 // The title comes from entry 7 of Books_title1 with line breaks removed, so it fits on
		 // one line.
		 txtViewTitle.setText(Tafseer_MyApp.Books_title1[7].replace("\n", ""));
	        	 display1 = getWindowManager().getDefaultDisplay(); 
	       
			 // Title size is picked from the display size in either orientation. For example,
			 // 800x1280 matches the first tier and gets 20, 480x800 gets 12, and anything below
			 // 240x320 keeps the layout default. width and height are also read by the adapter for
			 // row text sizes.
			 height = display1.getHeight();
			 width = display1.getWidth();
			 
			 
			
			 
			 if(width >= 750 && height >= 1200){
				txtViewTitle.setTextSize(20);
			}else if(height >= 750 && width >= 1200){
				txtViewTitle.setTextSize(20);
			}else if(width >= 600 && height >= 1024){
				txtViewTitle.setTextSize(15);
			}else if(height >= 600 && width >= 1024){
				txtViewTitle.setTextSize(15);
			}else if(width >= 480 && height >= 800){
				txtViewTitle.setTextSize(12);
			}else if(height >= 480 && width >= 800){
				txtViewTitle.setTextSize(12);
			}else if(width >= 240 && height >= 400){
				txtViewTitle.setTextSize(10);
			}else if(height >= 240 && width >= 400){
				txtViewTitle.setTextSize(10);
			}else if(width >= 240 && height >= 320){
				txtViewTitle.setTextSize(10);
			}else if(height >= 240 && width >= 320){
				txtViewTitle.setTextSize(10);
			}
	  	 txtViewTitle.setTypeface(font);
				
		  
		 
	}
	

	/**
	 * Each interstitial load needs a fresh AdRequest. It is called once at start and again after
	 * an ad closes.
	 */
	private void requestNewInterstitial() {
	    AdRequest adRequest =new AdRequest.Builder().build();
	    mInterstitialAd.loadAd(adRequest);

	}
	   
	
	
	
	
	
	public void PopulateList()
	{
		
		// The selector is the constant 7, so the adapter is always built from
		// Tafseer_MyApp.Hisnal_Muslim. The same index 7 picks the title, bookmark file name and
		// download folder.
		switch(7){
		 
		case 0:
			adp =new CustomListAdapter(this,R.layout.tafseer_listitem,Tafseer_MyApp.Sahih_Bukhari);
			break;
		case 1:
			adp =new CustomListAdapter(this,R.layout.tafseer_listitem,Tafseer_MyApp.Imam_Malik);
			break;
			
		case 2:
			adp =new CustomListAdapter(this,R.layout.tafseer_listitem,Tafseer_MyApp.Arbaeen_Nawawi);
			break;
			
		case 3:
			adp =new CustomListAdapter(this,R.layout.tafseer_listitem,Tafseer_MyApp.Hadits_Qudsi);
			break;
			
		case 4:
			adp =new CustomListAdapter(this,R.layout.tafseer_listitem,Tafseer_MyApp.Sunan_Ibne_Maja);
			break;
			
		case 5:
			adp =new CustomListAdapter(this,R.layout.tafseer_listitem,Tafseer_MyApp.Sunan_Nasai);
			break;
			
		case 6:
			adp =new CustomListAdapter(this,R.layout.tafseer_listitem,Tafseer_MyApp.Sunan_Abu_Dawood);
			break;
			
		case 7:
			adp =new CustomListAdapter(this,R.layout.tafseer_listitem,Tafseer_MyApp.Hisnal_Muslim);
			break;
		}

		// Runs on every resume, replacing the previous adapter and click listener.
		topiclist.setAdapter(adp);
		topiclist.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, final long id)
			{
				// For an ArrayAdapter the row id equals its position, so whichChapter is a
				// zero-based index into the chapter arrays.
				Tafseer_MyApp.whichChapter = (int)id;
				downlodetitle = Tafseer_MyApp.Hisnal_Muslim[Tafseer_MyApp.whichChapter];
				Tafseer_MyApp.loadDataFromNet = false;	


				// A "Loading..." dialog is shown for 1.5 seconds and dismissed from the background
				// thread, independent of whether the next screen has opened.
				final ProgressDialog pd = ProgressDialog.show(Tafseer_Surah_List.this, "", "Loading...", true);
				final Thread searchingThread = new Thread(new Runnable() {
					public void run()
					{						
						try {
							Thread.sleep(1500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						pd.dismiss();
					}
				});
				searchingThread.start(); 
			 
				// When an ad is ready it is shown, and the reader opens only from onAdClosed.
				// Otherwise the reader opens immediately. The listener is attached in this same
				// UI-thread call, before the close event can arrive.
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
				else{
				 
				Intent intent = new Intent(Tafseer_Surah_List.this,displaydata.class);
				startActivity(intent);
				}
				
				  
		    mInterstitialAd.setAdListener(new AdListener() {
		      @Override
		      public void onAdClosed() {
		       Intent intent = new Intent(Tafseer_Surah_List.this,displaydata.class);		
			   startActivity(intent);	    
		       // A shown interstitial cannot be shown again, so a new one is requested for the
		       // next tap.
		       requestNewInterstitial();
		      }
		    });	
			}
		});
		 
	}

	/**
	 * Builds each row from scratch on every call, without reusing convertView. The row takes its
	 * number from the position and its title from the array picked in the switch.
	 */
	class CustomListAdapter extends ArrayAdapter<String>
	{
		CustomListAdapter(Context context, int textViewResourceId,String[] objects)
		{
			super(context, textViewResourceId, objects);	
		} 
 

		View.OnClickListener mObjKItemClickListner = null;
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View RowItem = getLayoutInflater().inflate(R.layout.tafseer_listitem, parent, false); 
			// Row ids are offset by 1000 so the first row gets id 1000.
			RowItem.setId(position+1000);	 
			

			TextView txV = (TextView) RowItem.findViewById(R.id.ListItemText);
			TextView txV1 = (TextView) RowItem.findViewById(R.id.ListItemNumber);
			// position becomes one-based for the label, and array lookups below use position-1.
			// Numbers are zero-padded to three digits: 7 shows "007", 42 shows "042", 123 shows
			// "123".
			position +=1;	  
		  	if(position<10){
		  		txV1.setText("00"+position);  
			}else if(position<100){ 
				txV1.setText("0"+position);  
			}else{
				txV1.setText(""+position);  
			}
			
			
			// Row text sizes use the same screen tiers as the title in onCreate. For example,
			// 480x800 gives 15 for both the title and the number.
			if(width >= 750 && height >= 1200){
			     txV.setTextSize(25) ;
		         txV1.setTextSize(20) ;
			}else if(height >= 750 && width >= 1200){
			   txV.setTextSize(25) ;
		       txV1.setTextSize(20) ;
			}else if(width >= 600 && height >= 1024){
			    txV.setTextSize(20) ;
		        txV1.setTextSize(20) ;
			}else if(height >= 600 && width >= 1024){
			    txV.setTextSize(20) ;
		        txV1.setTextSize(20) ;
			}else if(width >= 480 && height >= 800 ){
			    txV.setTextSize(15) ;
		        txV1.setTextSize(15) ;
			}else if(height >= 480 && width >= 800 ){
			   txV.setTextSize(15) ;
		       txV1.setTextSize(15) ;
			}else if(width >= 240 && height >= 400){
			    txV.setTextSize(13) ;
		        txV1.setTextSize(13) ;
			}else if(height >= 240 && width >= 400){
			    txV.setTextSize(13) ;
		        txV1.setTextSize(13) ;
			}else if(width >= 240 && height >= 320){
			    txV.setTextSize(12) ;
		        txV1.setTextSize(12) ;
			}else if(height >= 240 && width >= 320){
			   txV.setTextSize(12) ;
		       txV1.setTextSize(12) ;
			}
	
			
			 
			
			ImageView imgV = (ImageView) RowItem.findViewById(R.id.ListItemImg);
			txV.setTextColor(Color.parseColor("#7B3E14"));
			txV1.setTextColor(Color.parseColor("#7B3E14"));
			 
			// Titles of at most 15 characters, counted before trimming, are shown whole. Longer
			// ones are trimmed and cut to their first 14 characters followed by " ...", so a
			// 20-character title shows 14 characters plus the ellipsis.
			switch(7){
			case 0:
				if(Tafseer_MyApp.Sahih_Bukhari[position-1].length()<=15)
					txV.setText(Tafseer_MyApp.Sahih_Bukhari[position-1].trim());
				else
				txV.setText(Tafseer_MyApp.Sahih_Bukhari[position-1].trim().substring(0, 14) + " ...");	
				break;
			
			case 1:
				if(Tafseer_MyApp.Imam_Malik[position-1].length()<=15)
					txV.setText(Tafseer_MyApp.Imam_Malik[position-1].trim());
				else
				txV.setText(Tafseer_MyApp.Imam_Malik[position-1].trim().substring(0, 14) + " ...");	
				break;
			
			case 2:
				if(Tafseer_MyApp.Arbaeen_Nawawi[position-1].length()<=15)
					txV.setText(Tafseer_MyApp.Arbaeen_Nawawi[position-1].trim());
				else
				txV.setText(Tafseer_MyApp.Arbaeen_Nawawi[position-1].trim().substring(0, 14) + " ...");	
				break;
			
			case 3:
				if(Tafseer_MyApp.Hadits_Qudsi[position-1].length()<=15)
					txV.setText(Tafseer_MyApp.Hadits_Qudsi[position-1].trim());
				else
				txV.setText(Tafseer_MyApp.Hadits_Qudsi[position-1].trim().substring(0, 14) + " ...");	
				break;
			
			case 4:
				if(Tafseer_MyApp.Sunan_Ibne_Maja[position-1].length()<=15)
					txV.setText(Tafseer_MyApp.Sunan_Ibne_Maja[position-1].trim());
				else
				txV.setText(Tafseer_MyApp.Sunan_Ibne_Maja[position-1].trim().substring(0, 14) + " ...");	
				break;
			
			case 5:
				if(Tafseer_MyApp.Sunan_Nasai[position-1].length()<=15)
					txV.setText(Tafseer_MyApp.Sunan_Nasai[position-1].trim());
				else
				txV.setText(Tafseer_MyApp.Sunan_Nasai[position-1].trim().substring(0, 14) + " ...");	
				break;
			
			case 6:
				if(Tafseer_MyApp.Sunan_Abu_Dawood[position-1].length()<=15)
					txV.setText(Tafseer_MyApp.Sunan_Abu_Dawood[position-1].trim());
				else
				txV.setText(Tafseer_MyApp.Sunan_Abu_Dawood[position-1].trim().substring(0, 14) + " ...");	
				break;
			
			case 7:
				if(Tafseer_MyApp.Hisnal_Muslim[position-1].length()<=15)
					txV.setText(Tafseer_MyApp.Hisnal_Muslim[position-1].trim());
				else
				txV.setText(Tafseer_MyApp.Hisnal_Muslim[position-1].trim().substring(0, 14) + " ...");	
				break;
			 
			} 
     
		   // Title text is right-aligned and uses the Arabic font loaded in onCreate.
		   txV.setGravity(Gravity.RIGHT);
		   txV.setTypeface(font);
		   imgV.setImageResource(R.drawable.bookclosemarkedicon);

			return RowItem;
		} 	

	} 
 

	 



	/**
	 * Hides the custom menu so it does not outlive the visible screen, and cycles CUR_AIR: 6
	 * becomes 1, any lower value increases by one.
	 */
	protected void onPause()
	{  
		if (mMenu.isShowing())
			mMenu.hide();

		if(CUR_AIR>=MAXAIR){
			CUR_AIR = 1;
		}else{
			CUR_AIR+=1; 
		}
		
		super.onPause(); 
		menuWasShowing = false;
		activityActivFlag = true;
	} 




	protected void onDestroy()
	{	 
		if (mMenu.isShowing())
			mMenu.hide();
		super.onDestroy();
	}

	/**
	 * Clears per-visit state, applies the keep-screen-on choice, and rebuilds the list through the
	 * handler. menuWasShowing can be true here only when onRestoreInstanceState read it from a
	 * saved bundle, since onPause clears it.
	 */
	protected void onResume()
	{	 
		super.onResume(); 
		Tafseer_MyApp.checkbookmarks = false;   
		isAllchpaterDwn = false;
		selectOption = 0;
		if(!Tafseer_MyApp.timeOutFlag)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		else
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 

		Thread loding = new Thread(new Runnable() {
			public void run()
			{

				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}

		});
		loding.start();


		if (menuWasShowing)
			doMenu();
	}

	/**
	 * The menu key toggles the custom menu and consumes the event. Back saves bookmarks first and
	 * then falls through to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			doMenu();
			return true;
		}
		else if(keyCode==KeyEvent.KEYCODE_BACK)
		{

			WriteBookmarks();  
			if (mMenu.isShowing())
				mMenu.hide();
		}
		return super.onKeyDown(keyCode, event);

	}
	
	
	 
	
 
  
	/**
	 * Loads one bookmark per line from the UTF-8 file "7_bookmarks.vm" in app-private storage. If
	 * the file is missing or unreadable, the exception is swallowed and the list stays empty.
	 */
	void ReadBookmarks()
	{
		try
		{
			Tafseer_MyApp.bookmarkList.clear();
			FileInputStream in = openFileInput("7" + "_bookmarks.vm");
			InputStreamReader reader = new InputStreamReader(in, "UTF-8");
			BufferedReader buffReader = new BufferedReader(reader);

			
			String textBookmark;
			if (reader != null)
			{
				while ((textBookmark = buffReader.readLine()) != null){

					Tafseer_MyApp.bookmarkList.add(textBookmark);
				}
			}
			System.gc();

			in.close();
			buffReader.close();
			reader.close();
		}
		catch (Exception e){ }
	}
	/**
	 * Overwrites "7_bookmarks.vm" with every entry of Tafseer_MyApp.bookmarkList, each followed by
	 * the platform line separator. Write failures are silently ignored.
	 */
	void WriteBookmarks()
	{
		String eol = System.getProperty("line.separator");
		try
		{

			OutputStream out = openFileOutput( "7"  + "_bookmarks.vm",  Context.MODE_WORLD_WRITEABLE);
			OutputStreamWriter writer = new OutputStreamWriter(out);

			for (int i = 0; i < Tafseer_MyApp.bookmarkList.size(); i++)
			{
				writer.write(Tafseer_MyApp.bookmarkList.get(i) + eol);
			}

			writer.flush();
			writer.close();
			out.close();
		}
		catch (Exception e) { }
	}

	/**
	 * Converts each decimal digit of num to its Arabic-Indic digit, keeping order. For example,
	 * 305 yields three characters for 3, 0 and 5. A minus sign matches no branch and is dropped.
	 */
	public String ArabicNumber(int num)
	{
		String str = Integer.toString(num);
		char[] arrNum = str.toCharArray(); 
		StringBuilder sBuilder=new StringBuilder();
		for (int i =0; i < arrNum.length; i++)
		{
			if (arrNum[i] == '0')
				sBuilder.append("٠");
			else if (arrNum[i] == '1')
				sBuilder.append("١");
			else if (arrNum[i] == '2')
				sBuilder.append("٢");
			else if (arrNum[i] == '3')
				sBuilder.append("٣");
			else if (arrNum[i] == '4')
				sBuilder.append("٤");
			else if (arrNum[i] == '5')
				sBuilder.append("٥");
			else if (arrNum[i] == '6')
				sBuilder.append("٦");
			else if (arrNum[i] == '7')
				sBuilder.append("٧");
			else if (arrNum[i] == '8')
				sBuilder.append("٨");
			else if (arrNum[i] == '9')
				sBuilder.append("٩");

		} 
		return sBuilder.toString();
	}
 
 
	/**
	 * Builds the menu with one item, Bookmarks with id MENU_ITEM_2. Items are set only while the
	 * menu is hidden, and a failure is shown in an alert with the exception message.
	 */
	private void loadMenuItems()
	{
		ArrayList<custummenuitem> menuItems = new ArrayList<custummenuitem>();
		custummenuitem cmi;
		
		
		 
 
		cmi = new custummenuitem();
		cmi.setCaption("Book Marks");
		cmi.setImageResourceId(R.drawable.bookmarkforcustummenu);
		cmi.setId(MENU_ITEM_2);
		menuItems.add(cmi);	  

		if (!mMenu.isShowing())
		{
			try
			{
				mMenu.setMenuItems(menuItems);
			}
			catch (Exception e)
			{
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle("Egads!");
				alert.setMessage(e.getMessage());
				alert.show();
			}
		} 

	} 
 
 
	/**
	 * Toggles the custom menu, anchoring it to the view R.id.html_linearsurah.
	 */
	private void doMenu()
	{	
		if (mMenu.isShowing())
			mMenu.hide();
		else
			mMenu.show(findViewById(R.id.html_linearsurah));  
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		dilogWasShowing = savedInstanceState.getBoolean("dilogWasShowing");
		menuWasShowing = savedInstanceState.getBoolean("menuWasShowing");
		DilogeNo = savedInstanceState.getInt("DilogeNo");
 
		if (dilogWasShowing)
		{
			// Removing the managed dialog before showing it forces it to be rebuilt instead of
			// reusing a cached instance.
			removeDialog(DilogeNo);
			showDialog(DilogeNo);
		}
		  

	}
	/**
	 * Hides an open menu before state is saved and records that, so onResume can reopen it after
	 * recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState); 
		dilogWasShowing = false;
		if (mMenu.isShowing())
		{	
			mMenu.hide();
			menuWasShowing = true; 
		} 
		else
			menuWasShowing = false;
		outState.putBoolean("menuWasShowing", menuWasShowing);

		// Corrects for dismissing of dilogs i.e. if a dialog is showing, the
		// outState should indicate no paused save box will be there when this
		// instance is returned to
		outState.putBoolean("dilogWasShowing", dilogWasShowing); 
		outState.putInt("DilogeNo", DilogeNo);
	}


	
	/**
	 * Item 1 opens AboutActivity. Item 2 opens BookMarks_List, or shows the "no bookmarks" alert
	 * when the shared list is empty.
	 */
	@Override
	public void MenuItemSelectedEvent(custummenuitem selection)
	{ 
		 switch (selection.getId()) 
		 {	
		 case MENU_ITEM_1:   
			 Intent intent = new Intent(getApplicationContext(),AboutActivity.class);
		  	 startActivity(intent);  
		     break;
		 case MENU_ITEM_2: 
			 
			if (Tafseer_MyApp.bookmarkList.isEmpty())
				Tafseer_Surah_List.NoneBookMark(context); 
			else
			{
				
				Intent intent_bookmark = new Intent(this,BookMarks_List.class);
				startActivity(intent_bookmark);
			
			}
			break; 
			  
		} 
	}
	
	
	

	/**
	 * Returning false leaves standard menu items to the default handling.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		return false;
	}  

	/**
	 * Checks for the .bok file of whichChapter under rootPath and the book's folder. If it is
	 * missing, it opens the download dialog and returns false, and the caller learns of completion
	 * only through downloadResponse. Any exception also yields false.
	 */
	public boolean isDataExist()   
	{	 
		boolean dataflag;
		dataflag=false;
		try{
			File file = new File(rootPath+Tafseer_MyApp.HADITH_BOOK_ARRAY[7]+"/"+Tafseer_MyApp.CHAPTER_NAMES_ARRAY_BOK[Tafseer_MyApp.whichChapter]+".bok");
			if(file.exists()){
				dataflag=true;
			}else{
				DownloadChapters();
			}

		}catch(Exception ex){
			 	
		}

		 
		return dataflag;
	}

	
	
	
	
	/**
	 * Offers two radio choices, with "this chapter" preselected, and stores the tapped index in
	 * selectOption. "Server 1" acts on that choice; "Not Now" only closes the dialog.
	 */
	private void DownloadChapters() {

	  	try
		{	
			final CharSequence[] items2M = {
					"Download this chapter",
					"Download All Chapters",
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(downlodetitle);
			builder.setIcon(R.drawable.bookcloseicon);
	
			builder.setSingleChoiceItems(items2M, 0, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int item) {
				selectOption = item;

				}
			});
			builder.setPositiveButton("Server 1", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {

					if(selectOption ==0)
					{
						 isAllchpaterDwn = false;
						 MakeDownloadChapterLink();


					}else if(selectOption ==1)
					{
						// The queue is rebuilt from the files on disk, and the download starts at
						// its first entry only if at least one chapter is missing.
						listchpaterDownload.clear();
						CheckTotalDownloadChapters();
						if(listchpaterDownload.size()>0)
						{
							isAllchpaterDwn = true;
							dwnLoadChapter = 0;
							MakeDownloadAllchapterLink();
						}

					}	 

				}
			});
	
	
			builder.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
	 
					dialog.dismiss();
	
				}
			});
	
			AlertDialog alert = builder.create();
			alert.show();

		}
	
	
		catch (Exception ex)
		{
			ex.printStackTrace();
		}	
		 
		
	}
	 
	
	
	
	/**
	 * Returns whether the .bok file for the given zero-based chapter index exists, using the same
	 * path layout as isDataExist.
	 */
	public boolean isDataFileExist(int chaptnum)   
	{	 
		 
		 
		File file = new File(rootPath+Tafseer_MyApp.HADITH_BOOK_ARRAY[7]+"/"+Tafseer_MyApp.CHAPTER_NAMES_ARRAY_BOK[chaptnum]+".bok");
		return file.exists();
	 
	}
	
	
	/**
	 * Scans indices 0 to adp.getCount()-1, so PopulateList must have set adp first. For example,
	 * if only chapters 2 and 5 are absent, the queue becomes [2, 5].
	 */
	private void CheckTotalDownloadChapters(){
		for (int i = 0; i <adp.getCount(); i++)
		{
			if(isDataFileExist(i)==false){
				listchpaterDownload.add(i);			
			}
		}
		
	}
	
	
	/**
	 * Starts the download of one queued chapter, listchpaterDownload[dwnLoadChapter]. The URL is
	 * the server base plus the book folder plus the chapter name and ".bok", and the destination
	 * uses the same name under rootPath.
	 */
	private void MakeDownloadAllchapterLink(){
		
		String strDes=rootPath+Tafseer_MyApp.HADITH_BOOK_ARRAY[7]+"/";	  
		String strDownloadLink =  "https://books.example/hadithdata/"+Tafseer_MyApp.HADITH_BOOK_ARRAY[7]+"/";
		String strTrackLinks = "";
		String strDesLinks="";	

		int dwnchpter = listchpaterDownload.get(dwnLoadChapter);

		StringBuffer stbuf = new StringBuffer(Tafseer_MyApp.CHAPTER_NAMES_ARRAY_BOK[dwnchpter] );
		stbuf.append(".bok");
		String chapterFileName=strDes+stbuf.toString();			
		File myfile = new File(chapterFileName);
			 
			if (!myfile.exists())
			{			
				if (strTrackLinks != "")
				{
					strTrackLinks += ",";
					strDesLinks += ",";
				}
				strTrackLinks += strDownloadLink+stbuf.toString();
				strDesLinks += chapterFileName;
			}
		 
		String[] arrTrackLinks = strTrackLinks.split(",");
		// The destination paths are kept in the static arrDesFiles, because downloadResponse reads
		// them after the downloader finishes.
		arrDesFiles = strDesLinks.split(",");	

		File f = new File(strDes); 
		// If the book folder cannot be created, an alert is shown and no download starts, so no
		// response will arrive.
		if (!f.exists()  &&  !f.mkdirs())  
		{
			AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.setTitle("Directory Making Error");
			dialog.setMessage("Check your SD card properly inserted?");
			dialog.setButton("Ok",new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{ 
				}
			});
			dialog.show();	  
			return;
		}					
		// The downloader saves into strDes and reports back to this activity through
		// downloadResponse.
		dwn = new SyncedDownloaderUpdate(this, strDes, "Downloading All Chapter Data ...  ");		    		
		dwn.downloadfiles(arrTrackLinks);

		
	}
	/**
	 * Starts the download of the single chapter at whichChapter. The URL and destination are built
	 * as in MakeDownloadAllchapterLink, and the chapter name appears in the progress text.
	 */
	private  void MakeDownloadChapterLink(){
		
		String strDes=rootPath+Tafseer_MyApp.HADITH_BOOK_ARRAY[7]+"/";	  
		String strDownloadLink =  "https://books.example/hadithdata/"+Tafseer_MyApp.HADITH_BOOK_ARRAY[7]+"/";
		String strTrackLinks = "";
		String strDesLinks="";	
		StringBuffer stbuf = new StringBuffer(Tafseer_MyApp.CHAPTER_NAMES_ARRAY_BOK[Tafseer_MyApp.whichChapter] );
		stbuf.append(".bok");
		String chapterFileName=strDes+stbuf.toString();			
		File myfile = new File(chapterFileName);
			 
			if (!myfile.exists())
			{			
				if (strTrackLinks != "")
				{
					strTrackLinks += ",";
					strDesLinks += ",";
				}
				strTrackLinks += strDownloadLink+stbuf.toString();
				strDesLinks += chapterFileName;
			}
		 
		String[] arrTrackLinks = strTrackLinks.split(",");
		arrDesFiles = strDesLinks.split(",");	

		File f = new File(strDes); 
		if (!f.exists()  &&  !f.mkdirs())  
		{
			AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.setTitle("Directory Making Error");
			dialog.setMessage("Check your SD card properly inserted?");
			dialog.setButton("Ok",new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{ 
				}
			});
			dialog.show();	  
			return;
		}					
		dwn = new SyncedDownloaderUpdate(this, strDes, "Downloading Chapter : "+Tafseer_MyApp.CHAPTER_NAMES_ARRAY_BOK[Tafseer_MyApp.whichChapter]+" Data . ");		    		
		dwn.downloadfiles(arrTrackLinks);
		 
		
	}
	
	

	
	
	 /**
	  * Destination paths of the most recent request, written before the downloader starts and read
	  * when it responds.
	  */
	 static String[] arrDesFiles; 
	
	  
	/**
	 * Handles the downloader's result. Code 2 continues the queue or opens the reader, code 3 only
	 * clears dwn, and code 4 additionally shows a network error toast.
	 */
	public void downloadResponse(int responseCode)
	{
		switch (responseCode)
		{
		case 2:
			for (int i = 0; i < arrDesFiles.length; i++)
			{
				File from = new File(arrDesFiles[i]);
				File to = new File(arrDesFiles[i]);
				if (!from.renameTo(to))
					Toast.makeText(getApplicationContext(), "Error in renaming file", Toast.LENGTH_LONG).show(); 
			} 
			
			 
			// Re-setting the adapter makes the list redraw its rows.
			topiclist.setAdapter(adp);

		    // For example, with the queue [2, 5, 9], the first success moves dwnLoadChapter from 0
		    // to 1 and fetches chapter 5, and the second fetches 9. After the third, 2 + 1 < 3 is
		    // false, so the reader opens.
		    if(isAllchpaterDwn)
		    {
		    	// continue only while another queued chapter remains
		    	if(dwnLoadChapter + 1 < listchpaterDownload.size())
		    	{
		    		dwnLoadChapter+=1;
		    		MakeDownloadAllchapterLink();
		    		dwn = null;
		    	}
		    	else
		    	{
		    		isAllchpaterDwn = false;
		    		dwn = null;

					// Shows a 1.5-second loading dialog while the reader activity starts, as in
					// the list click handler.
					final ProgressDialog pd = ProgressDialog.show(this, "", "Loading...", true);
					final Thread searchingThread = new Thread(new Runnable() {
						public void run()
						{						
							try {
								Thread.sleep(1500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							pd.dismiss();
						}
					});
					searchingThread.start(); 
		    		// Resets the dialog choice so the next download dialog is again handled as a
		    		// single-chapter request unless the user picks otherwise.
		    		selectOption = 0;
		    		Intent intent = new Intent(this,displaydata.class);
		    		startActivity(intent);



				}
			    
			}  
		     else
		     {
		    	
		    	 isAllchpaterDwn = false;
		    	 dwn = null;

			
			final ProgressDialog pd = ProgressDialog.show(this, "", "Loading...", true);
			final Thread searchingThread = new Thread(new Runnable() {
				public void run()
				{						
					try {
						Thread.sleep(1500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					pd.dismiss();
				}
			});
			searchingThread.start();
				 
			
				selectOption = 0;
		    	Intent intent = new Intent(this,displaydata.class);
				startActivity(intent);
		     }
			break;

		case 3:

			for (int i = 0; i < arrDesFiles.length; i++)
			{
				File f = new File(arrDesFiles[i]);
				if (f.exists())
				{
					File from = new File(arrDesFiles[i]);
					File to = new File(arrDesFiles[i]);
					if (!from.renameTo(to))
						Toast.makeText(getApplicationContext(), "Error in renaming file",
								Toast.LENGTH_LONG).show();
				}
			} 
			dwn = null;
			break;

		case 4:
			for (int i = 0; i < arrDesFiles.length; i++)
			{
				File f = new File(arrDesFiles[i]);
				if (f.exists())
				{
					File from = new File(arrDesFiles[i]);
					File to = new File(arrDesFiles[i]);
					if (!from.renameTo(to))
						Toast.makeText(getApplicationContext(), "Error in renaming file", Toast.LENGTH_LONG).show(); 
				}
			}
			dwn = null;

			Toast.makeText(this, "Error in Network Connection", Toast.LENGTH_LONG).show();
			break; 

		}

	}
	
	/**
	 * Back does not close the screen here; it shows the rate dialog, and only its Exit button
	 * finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		  
		showRateDialog();
	  
	}

	 
	public void showRateDialog(){
		final Dialog dialog = new Dialog(this);

	    // The no-title feature must be requested before setContentView, which is called further
	    // down.
	    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	   
	    String APP_TITLE = getResources().getString(R.string.app_name);                      
	    dialog.setTitle("Rate '"+ APP_TITLE +"'");
	    dialog.setCancelable(true);     

	   
	    LinearLayout ll = new LinearLayout(this);
	    ll.setOrientation(LinearLayout.VERTICAL);
	  

	    ScrollView sv = new ScrollView(this);
	    sv.setBackgroundColor(Color.parseColor("#321405"));
	    
	    
	    TextView tv = new TextView(this);
	    tv.setText("If you like \"" + APP_TITLE + " \", please take a moment to rate it. Thanks for your support!");                          
	    tv.setWidth(320);
	    tv.setPadding(4, 0, 4, 10);
	    tv.setTextSize(15);
	    ll.addView(tv);

	   
	    Button b2 = new Button(this);
	    b2.setText("Rate '" + APP_TITLE +"'");
	    // Tries the store's market: URI first, then the web page for the same package, and shows a
	    // toast if neither can be opened. The dialog closes in every case.
	    b2.setOnClickListener(new View.OnClickListener() {                      
	        public void onClick(View v) {
	            try
	            {
	                Intent intent = new Intent(Intent.ACTION_VIEW);
	                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
	                startActivity(intent);
	            }
	            catch (Exception e)
	            {
	                try
	                {
	                    Intent intent = new Intent(Intent.ACTION_VIEW);
	                    intent.setData(Uri.parse("https://market.android.com/details?id=" + getPackageName()));
	                    startActivity(intent);
	                }
	                catch (Exception e2)
	                {
	                    Toast.makeText(getApplicationContext(), "No Application Found to open link", Toast.LENGTH_SHORT).show();
	                }
	            }
	            dialog.dismiss();
	        }
	    });
	    ll.addView(b2);
	   
	    

	  
	    Button b3 = new Button(this);
	    b3.setText("Exit");
	    b3.setOnClickListener(new View.OnClickListener() {                      
	        public void onClick(View v) {
	        	// Removing the ad listener stops a later ad close from launching displaydata after
	        	// this activity has finished.
	        	if (mInterstitialAd != null) {
	                mInterstitialAd.setAdListener(null);
	            }
	        	flag=false;
	            dialog.dismiss();
	          finish();
	        }
	    });
	    ll.addView(b3);

	   

	 
	    sv.addView(ll);                                            
	    dialog.setContentView(sv);
	    dialog.show();
	  
	}
	 
	

	/**
	 * Offers a purchase prompt. "Yes" stores "purcahse" = true in the PAYPAL_PREF preferences
	 * before trying to open the store app, falling back to the store's web page and then to a
	 * toast. "No" does nothing.
	 */
	public static void GetFullVersion(final Context context)
	{
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setTitle("Buy Full version");
		dialog.setMessage("Do you want to buy the full version?");
		dialog.setButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				final SharedPreferences prefs = context.getSharedPreferences("PAYPAL_PREF", MODE_PRIVATE);
				prefs.edit().putBoolean("purcahse", true).commit();
		 

				try{
					Intent mintent = new Intent(Intent.ACTION_VIEW);
					mintent.setData(Uri.parse("samsungapps://ProductDetail/YOUR_APP_PACKAGE"));
					mintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
							Intent.FLAG_ACTIVITY_CLEAR_TOP |
							Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
					context.startActivity(mintent);
					 
				}catch(Exception ex){

					try{
						Uri uriUrl = Uri.parse("http://apps.samsung.com/venus/topApps/topAppsDetail.as?productId=YOUR_PRODUCT_ID#");
						Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
						context.startActivity(launchBrowser);
					}catch(Exception ex2){
						Toast.makeText(context, "No Application Found to open link", Toast.LENGTH_SHORT).show();
					}
				}

			}

		});
		dialog.setButton2("No", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{

			}
		});

		dialog.show();

	}
	

	 /**
	  * Shows a one-button alert telling the user that no bookmarks exist yet.
	  * MenuItemSelectedEvent uses it when the shared bookmark list is empty.
	  */
	 public static void NoneBookMark(Context context)
	 {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Bookmarks");
		builder.setMessage("No Bookmarks made yet."
								+ "Press Bookmark Icon to bookmark it.");
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss(); 
			}
		});
		AlertDialog noBookMark = builder.show();
		noBookMark.show();
	 } 
	 
	
	

}
