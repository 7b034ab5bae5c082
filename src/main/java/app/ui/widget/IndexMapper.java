/*
 * Maps an integer position to another integer index.
 */
package app.ui.widget;

public interface IndexMapper {
    int mapIndex(int position);
}
