/*
 * One shared BaseReceiverHolder instance, built by passing the code 3 to its base constructor.
 */
package clip;

import app.dispatch2.BaseReceiverHolder;

public final class ClipBinder extends BaseReceiverHolder {

    public static final ClipBinder INSTANCE = new ClipBinder();

    public ClipBinder() {
        super(3);
    }
}
