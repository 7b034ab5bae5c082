/*
 * A shared singleton whose constructor passes the fixed value 3 to the base receiver holder.
 */
package app.waterleak;

import app.dispatch2.BaseReceiverHolder;

public final class LeakAlertReceiver extends BaseReceiverHolder {
    public static final LeakAlertReceiver INSTANCE = new LeakAlertReceiver();

    public LeakAlertReceiver() {
        super(3);
    }
}
