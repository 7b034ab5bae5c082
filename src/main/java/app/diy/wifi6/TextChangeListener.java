/*
 * Watches one text field of a RegistrationFragment and asks the owner to refresh its buttons after
 * every change. The two other callbacks do nothing.
 */
package app.diy.wifi6;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Refreshes the owning registration page after its input changes.
 */
public final class TextChangeListener implements TextWatcher {
    public final RegistrationFragment owner;
    /**
     * afterTextChanged does the same refresh for 0 and for any other value, so this field does not
     * change the behaviour.
     */
    public final int point;

    public TextChangeListener(RegistrationFragment owner, int point) {
        super();
        this.point = point;
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence textSequence, int i, int i1, int i2) {
    }

    @Override
    public final void onTextChanged(CharSequence textSequence, int i, int i1, int i2) {
    }

    @Override
    public final void afterTextChanged(Editable input) {
        switch (point) {
            case 0:
                owner.updateActivityUI();
                break;
            default:
                owner.updateActivityUI();
                break;
        }
    }
}
