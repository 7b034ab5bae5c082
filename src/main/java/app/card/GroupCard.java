/*
 * Kind-10 card with a list of children, a column count, empty texts and enabled set to true.
 */
package app.card;

import java.util.ArrayList;

public final class GroupCard extends Card {

	public int columns;
	public final ArrayList children;

	public GroupCard(int sortOrder, String name, int columns, ArrayList children) {
		super(sortOrder, 10, name, "", "", true);
		this.columns = columns;
		this.children = children;
	}

}
