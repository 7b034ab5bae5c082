/*
 * Declares one method that returns a String for the implementing object.
 */
package app.error;

public interface HasReadableName {
    String getReadableName();
}
