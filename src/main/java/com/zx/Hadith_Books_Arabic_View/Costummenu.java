/*
 * Pops up a grid menu at the bottom of the window. show builds a fresh table from mMenuItems each
 * time, starting a new row every perLine items according to orientation, and wires each item's
 * click to hide the menu if set and then notify the listener. mIsShowing makes setMenuItems throw
 * while the menu is up; hide dismisses and drops the popup. The public mutators of items and
 * visibility are synchronized on the menu.
 */
package com.zx.Hadith_Books_Arabic_View;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.privera.arabic.R;

import java.util.ArrayList;

/** A menu of icons with captions that pops up at the bottom of the screen. */
public class Costummenu {

	public interface OnMenuItemSelectedListener {
		void MenuItemSelectedEvent(custummenuitem selection);
	}

	private final Context mContext;
	private final OnMenuItemSelectedListener mListener;
	private final LayoutInflater mLayoutInflater;
	private ArrayList<custummenuitem> mMenuItems = new ArrayList<custummenuitem>();
	private PopupWindow mPopupWindow;
	private boolean mIsShowing = false;
	private boolean mHideOnSelect = true;
	private int mItemsPerLineInPortraitOrientation = 3;
	/**
	 * Items per row; show uses these as the divisor of a modulus, so they must be positive.
	 */
	private int mItemsPerLineInLandscapeOrientation = 6;

	public Costummenu(Context context, OnMenuItemSelectedListener listener, LayoutInflater layoutInflater) {
		mContext = context;
		mListener = listener;
		mLayoutInflater = layoutInflater;
	}

	public boolean isShowing() {
		return mIsShowing;
	}

	public void setHideOnSelect(boolean hideOnSelect) {
		mHideOnSelect = hideOnSelect;
	}

	public void setItemsPerLineInPortraitOrientation(int count) {
		mItemsPerLineInPortraitOrientation = count;
	}

	public void setItemsPerLineInLandscapeOrientation(int count) {
		mItemsPerLineInLandscapeOrientation = count;
	}

	/**
	 * Keeps the caller's list itself, so later changes to it appear on the next show.
	 */
	public synchronized void setMenuItems(ArrayList<custummenuitem> items) throws Exception {
		if (mIsShowing)
			throw new Exception("Menu list may not be modified while menu is displayed.");
		mMenuItems = items;
	}

	public synchronized void show(View anchor) {
		mIsShowing = true;
		// Orientation is read on each show, so a rotation between shows changes the row width.
		boolean landscape = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		int perLine = landscape ? mItemsPerLineInLandscapeOrientation : mItemsPerLineInPortraitOrientation;
		View menu = mLayoutInflater.inflate(R.layout.custmmenu, null);
		TableLayout table = (TableLayout) menu.findViewById(R.id.custom_menu_table);
		TableRow row = null;
		for (int i = 0; i < mMenuItems.size(); i++) {
			// A new row starts at 0, perLine, 2*perLine and so on: 7 items in portrait (3 per row)
			// give rows of 3, 3 and 1.
			if (i % perLine == 0) {
				row = new TableRow(mContext);
				table.addView(row);
			}
			final custummenuitem item = mMenuItems.get(i);
			View itemView = mLayoutInflater.inflate(R.layout.custummeuitem, null);
			((TextView) itemView.findViewById(R.id.custom_menu_item_caption)).setText(item.getCaption());
			((ImageView) itemView.findViewById(R.id.custom_menu_item_icon)).setImageResource(item.getImageResourceId());
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hiding first means mIsShowing is false and the popup gone before the
					// listener runs, so the listener may set new items or open another menu.
					if (mHideOnSelect)
						hide();
					mListener.MenuItemSelectedEvent(item);
				}
			});
			row.addView(itemView);
		}
		// Full width, as tall as its content, and not focusable.
		mPopupWindow = new PopupWindow(menu, TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, false);
		// A transparent colour drawable, so only the inflated layout's own look shows.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	public synchronized void hide() {
		mIsShowing = false;
		// The null check lets hide run when nothing is showing; clearing the reference makes a
		// second call do nothing.
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}
}
