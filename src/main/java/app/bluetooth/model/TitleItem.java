/*
 * Row data made of title text, an image resource id and a text color, all set once by a
 * constructor and read back through getters.
 */
package app.bluetooth.model;

import android.graphics.Color;

public final class TitleItem
{
	private String mTitleString;
	private int mResId;
	private int rowTextColor;

	/**
	 * Uses Color.BLACK as the row text color when the caller gives none.
	 */
	public TitleItem(String text, int imgId)
	{
		mTitleString = text;
		mResId = imgId;
		this.rowTextColor = Color.BLACK;
	}

	public TitleItem(final String text, final int imgId, final int rowTextColor)
	{
		mTitleString = text;
		mResId = imgId;
		this.rowTextColor = rowTextColor;
	}

	public int getResID()
	{
		return mResId;
	}

	public int getTextColor()
	{
		return rowTextColor;
	}

	public String getTitleString()
	{
		return mTitleString;
	}
}
