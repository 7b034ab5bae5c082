/*
 * Press-and-hold touch listener for a LoginFragment; the first int goes to the superclass and the
 * second is kept as code.
 */
package app.login;

import app.support3.PressAndHoldTouchListener;

public final class LoginFragmentTask extends PressAndHoldTouchListener {
    public final int code;
    public final LoginFragment owner;

    public LoginFragmentTask(LoginFragment loginFragment, int i, int i2) {
        super(i);
        this.code = i2;
        this.owner = loginFragment;
    }
}
