/*
 * Lists the shared bookmark strings from Tafseer_MyApp.bookmarkList and opens the reader on the
 * tapped one. Each row splits its entry to show the description and the title of its one-based
 * chapter. A tap turns chapter and hadith into zero-based indexes in the shared static state,
 * resets the page number and starts displaydata, which reads those statics rather than intent
 * extras.
 */
package com.privera.arabic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/** Lists the bookmarks ("book:chapter:hadith:description", one-based) and opens the reader on the chosen one. */
public class BookMarks_List extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookmarks_list);
		((TextView) findViewById(R.id.bookmarks_title)).setText("Book Marks");

		ListView bookmarks = (ListView) findViewById(R.id.bookmarks_list);
		bookmarks.setAdapter(new ArrayAdapter<String>(this, R.layout.custom_list_bookmarks, R.id.bookmarkname, Tafseer_MyApp.bookmarkList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				// The limit of 4 keeps colons in the description inside the last field, e.g.
				// "7:3:2:morning: part" gives chapter 3, shown with Hisnal_Muslim[2], and
				// description "morning: part".
				String[] bookmark = getItem(position).split(":", 4);
				int chapter = Integer.parseInt(bookmark[1]);
				((TextView) row.findViewById(R.id.bookmarkname)).setText(bookmark[3]);
				((TextView) row.findViewById(R.id.bookmarkdetail)).setText("Chapter " + chapter + " : " + Tafseer_MyApp.Hisnal_Muslim[chapter - 1]);
				return row;
			}
		});
		bookmarks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String[] bookmark = Tafseer_MyApp.bookmarkList.get(position).split(":", 4);
				Tafseer_MyApp.whichChapter = Integer.parseInt(bookmark[1]) - 1;
				Tafseer_MyApp.whichHadith = Integer.parseInt(bookmark[2]) - 1;
				// Resets the shared page number so the reader is not handed a page left over from
				// an earlier reading.
				Tafseer_MyApp.previousReadingPageNumber = 0;
				startActivity(new Intent(BookMarks_List.this, displaydata.class));
			}
		});
	}
}
