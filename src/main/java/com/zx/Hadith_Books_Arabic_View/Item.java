package com.zx.Hadith_Books_Arabic_View;

/** A row of a dialog list: its text and an icon. */
public class Item {
	public final String text;
	public final int icon;

	public Item(String text, Integer icon) {
		this.text = text;
		this.icon = icon;
	}

	@Override
	public String toString() {
		return text;
	}
}
