/*
 * Tag values whose toString gives the display text, such as "No" for NO, not the constant name.
 */
package app.analytics2;

import app.analytics6.DisplayLabel;

public enum YesNoNotApplicable implements DisplayLabel {
    NA("Not Applicable"),
    YES("Yes"),
    NO("No");



    private final String attrValue;

    YesNoNotApplicable(String attrValue){
        this.attrValue = attrValue;
    }

    @Override
    public String toString(){
        return attrValue;
    }
}
