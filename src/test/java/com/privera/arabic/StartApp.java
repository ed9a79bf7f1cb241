/*
 * Launches whichever activity the package's launcher intent resolves to, as a real start would,
 * and waits until the chapter list shows rows. It then prints every visible text and saves a PNG
 * of the window to target/start.png.
 */
package com.privera.arabic;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The host's part of a start: launch what the manifest names, print the screen's texts, save target/start.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.privera.arabic");
		// The launcher activity comes from the manifest through the package manager, and its class
		// is then loaded by name.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
		// The cast assumes the launcher is Tafseer_Surah_List. Waiting for a first list child
		// makes sure rows exist before printing and drawing.
		waitFor(() -> ((Tafseer_Surah_List) activity).topiclist.getChildCount() > 0);

		View window = activity.getWindow().getDecorView();
		printTexts(window);
		// The bitmap takes the decor view's laid-out size, and the class's native graphics mode
		// makes the drawing produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/start.png");
	}

	/**
	 * Walks the view tree depth first and prints the text of each shown TextView, which includes
	 * buttons because they extend TextView.
	 */
	static void printTexts(View view) {
		if (view instanceof TextView && view.isShown())
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
