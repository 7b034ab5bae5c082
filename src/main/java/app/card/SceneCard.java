/*
 * Card built in one of two forms. One form has labels, items and x/y offsets. The other has two
 * image lists and two colour values. Fields of the unused form stay null or zero. Both forms pass
 * empty texts and enabled true, and start with selected and enabled3 false.
 */
package app.card;

import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.Temperature;

import java.util.ArrayList;

public final class SceneCard extends Card {

	public float offsetX;
	public float offsetY;
	public ArrayList labels;
	public ArrayList items;
	public boolean enabled3;
	public Temperature primaryColor;
	public Temperature secondaryColor;
	public ArrayList primaryImages;
	public ArrayList secondaryImages;
	public boolean selected;

	public SceneCard(int sortOrder, int type, String name, ArrayList labels, ArrayList items, float offsetX, float offsetY) {
		super(sortOrder, type, name, "", "", true);
		this.selected = false;
		this.enabled3 = false;
		this.items = items;
		this.labels = labels;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	/**
	 * The mapping crosses over: onImages become primaryImages, while offColor becomes
	 * primaryColor.
	 */
	public SceneCard(int sortOrder, int type, String name, CircularList offImages, CircularList onImages, Temperature offColor, Temperature onColor) {
		super(sortOrder, type, name, "", "", true);
		this.selected = false;
		this.enabled3 = false;
		this.primaryImages = onImages;
		this.secondaryImages = offImages;
		this.primaryColor = offColor;
		this.secondaryColor = onColor;
	}

}
