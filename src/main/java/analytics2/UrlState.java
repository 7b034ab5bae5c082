/*
 * Labels the states of a page URL; toString gives the text stored, with NOT_APPLICABLE as "NA".
 */
package analytics2;

import app.analytics6.DisplayLabel;

@SuppressWarnings("ALL")
public enum UrlState implements DisplayLabel {
    NOT_APPLICABLE("NA"),
    EMPTY_URL("Empty URL"),
    PAGE_NOT_LOADED("Page not loaded");

    private final String value;

    UrlState(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

}
