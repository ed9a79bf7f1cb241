package com.zx.Hadith_Books_Arabic_View;

/** One entry of the custom menu: caption, icon and the id its listener switches on. */
public class custummenuitem {
	private int mId;
	private String mCaption = "";
	private int mImageResourceId = -1;

	public void setId(int id) { mId = id; }
	public int getId() { return mId; }
	public void setCaption(String caption) { mCaption = caption; }
	public String getCaption() { return mCaption; }
	public void setImageResourceId(int imageResourceId) { mImageResourceId = imageResourceId; }
	public int getImageResourceId() { return mImageResourceId; }
}
