// Stand-in for the analytics SDK's internal MessageHandler (the messaging silo); it fetches and sends nothing.
package com.localytics.androidx;

import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The messaging silo: on its own thread it keeps the campaigns shown on this device, drops them when
 * the customer changes, and answers creative downloads at once, as nothing is fetched.
 */
public final class MessageHandler extends o_2 {
    public static final int MESSAGE_DOWNLOAD_CREATIVE = 212;
    public static final int MESSAGE_CUSTOMER_CHANGED = 222;

    public final InAppManager inAppManager = new InAppManager();
    public final List<Object> campaigns = new ArrayList<>();
    /** The app's call-to-action listener; none unless the app sets one. */
    public volatile Object callToActionListener;
    /** The in-app display records (null until the silo's database is opened) and the campaign store. */
    public volatile k1_2 F;
    public final t1_2 G = new t1_2();

    public MessageHandler(LocalyticsManager agent, Looper looper, Logger2 logger) {
        super(agent, looper, logger, "Marketing", false, 0);
    }

    /** The app's messaging listener, held strongly or weakly; null when none is set. */
    public final Object messagingListener() {
        synchronized (O) {
            Object strong = O.s;
            return strong != null ? strong : ((java.lang.ref.WeakReference) O.o).get();
        }
    }

    /** Asks for the campaigns again; nothing is fetched, so the ones kept stay. */
    public final void refreshMarketingDelivery() {
        logger.logEntry(LogLevel2.DEBUG, String.format("Marketing delivery refresh: %s campaigns kept, nothing is fetched", campaigns.size()), null);
    }

    @Override
    public void handle(Message message) {
        switch (message.what) {
            case MESSAGE_DOWNLOAD_CREATIVE: {
                // args: the campaign and the callback that tries the download again.
                Object[] args = (Object[]) message.obj;
                logger.logEntry(LogLevel2.WARN, "Creative not downloaded: nothing is fetched", null);
                if (args.length > 1 && args[1] instanceof Runnable) {
                    inAppManager.handler.post((Runnable) args[1]);
                }
                break;
            }
            case MESSAGE_CUSTOMER_CHANGED:
                if (Boolean.TRUE.equals(((CustomerIdCheck) message.obj).isCustomerIdChanged())) {
                    campaigns.clear();
                    logger.logEntry(LogLevel2.DEBUG, "Customer changed: the campaigns kept for the previous one are dropped", null);
                }
                break;
            default:
                super.handle(message);
        }
    }
}
