/*
 * Three plain edit modes, NEW, REVIEW and EDIT, carrying no data.
 */
package app.schedule;

public enum EditMode {
    NEW, REVIEW, EDIT
}
