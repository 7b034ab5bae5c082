/*
 * Serializable holder whose name and description are fixed once built, while count, target and
 * mode stay writable.
 */
package app.state;

import app.model.SlotInfo;

import java.io.Serializable;

public final class Override implements Serializable
{
	public final String name;
	public final String description;
	public int count;
	public SlotInfo target;
	public DisplayMode mode = DisplayMode.Dialog;
	
	public Override(String name, String description, int count, SlotInfo target, DisplayMode mode )
	{
		this.name = name;
		this.description = description;
		this.count = count;
		this.target = target;
		// Replaces the Dialog default, so passing null leaves mode null.
		this.mode = mode;
	}
}
