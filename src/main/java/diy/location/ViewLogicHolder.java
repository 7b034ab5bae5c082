/*
 * Carries a fixed reference to one CreateLocationViewLogic, for use as a listener object.
 */
package diy.location;

import androidx.annotation.NonNull;

public final class ViewLogicHolder {

    @NonNull
    public final CreateLocationViewLogic logic;

    public ViewLogicHolder(@NonNull CreateLocationViewLogic viewLogic) {
        this.logic = viewLogic;
    }
}
