/*
 * One-method callback receiving a single ListItem, so a lambda can implement it.
 */
package app.diy.sensor;

public interface SuggestionCallback {
	void accept(ListItem item);
}
