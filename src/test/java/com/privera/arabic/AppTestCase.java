package com.privera.arabic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Shared steps: reset the app's static state, start screens as the app does, wait for loaders, touch. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@Before
	public void resetState() {
		Tafseer_MyApp.whichChapter = 0;
		Tafseer_MyApp.whichHadith = 0;
		Tafseer_MyApp.previousReadingPageNumber = 0;
		Tafseer_MyApp.bookmarkList.clear();
		Tafseer_MyApp.timeOutFlag = true;
		displaydata.listPages.clear();
	}

	/** Runs the UI thread's queue until the loader threads have handed on their work. */
	static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		ShadowLooper.idleMainLooper();
	}

	static Tafseer_Surah_List startList() throws Exception {
		final Tafseer_Surah_List list = Robolectric.buildActivity(Tafseer_Surah_List.class).setup().get();
		waitFor(() -> list.topiclist.getAdapter() != null);
		return list;
	}

	static displaydata openReader(int chapter) throws Exception {
		Tafseer_MyApp.whichChapter = chapter;
		return loaded(Robolectric.buildActivity(displaydata.class).setup().get());
	}

	/** Waits until the reader's loader has built its pages and taken its progress dialog away. */
	static displaydata loaded(displaydata reader) throws Exception {
		waitFor(() -> !reader.pDialog.isShowing());
		return reader;
	}

	/** Creates the activity that the given one started last, checking its class. */
	static <T extends Activity> T started(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String rowText(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	static void clickRow(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
	}

	/** Presses, moves to (toX, toY) and lifts the finger on the activity's window. */
	static void drag(Activity activity, float fromX, float fromY, float toX, float toY) {
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
		ShadowLooper.idleMainLooper();
	}

	static void clickButton(android.app.AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Clicks the item of the showing custom menu that has this caption. */
	static void clickMenu(String caption) {
		android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertTrue(caption, clickText(popup.getContentView(), caption));
	}

	/** Clicks the view showing this text, or the nearest clickable view around it. */
	static boolean clickText(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			while (!view.isClickable())
				view = (View) view.getParent();
			return view.performClick();
		}
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
				if (clickText(((android.view.ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}

	static String page(ViewFlipper flipper) {
		return ((TextView) flipper.getCurrentView()).getText().toString();
	}
}
