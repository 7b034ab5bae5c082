package ble.transaction;

import android.util.Log;

import app.support.AppUtils;
import app.reflect.types.AlertDialogData;
import com.localytics.androidx.g_2;
import com.polidea.multiplatformbleadapter.OnSuccessCallback;

import analytics.AnalyticsManager;
import convert.PayloadConverter;

import app.channel.DeepLinkTask;

/**
 * Sends transaction related calls through a {@link DeepLinkTask} channel.
 */
public final class TransactionClient {
  public static final int INITIAL_STATE = 0;
  public final DeepLinkTask channel;
  public final AnalyticsManager requests = new AnalyticsManager(3);
  public final AppUtils listeners = new AppUtils(4);
  public final PayloadConverter converter = new PayloadConverter();
  public final AnalyticsManager callbacks = new AnalyticsManager(4);

  public TransactionClient(DeepLinkTask flutterPluginBinding) {
    channel = flutterPluginBinding;
  }

  /**
   * Asks the other side of the channel to cancel the transaction with the given id.
   */
  public final void cancelTransaction(String transactionId, OnSuccessCallback adapter) {
    Log.i("e", "cancelTransaction");
    g_2 call = new g_2(transactionId);
      // The reply handler gets this client, the adapter and the same id, so the answer is matched
      // to the cancelled transaction.
      AlertDialogData result = new AlertDialogData(this, adapter, transactionId, 22, 0);
      // The call only sends the request; the reply arrives later through the handler.
      channel.invoke("cancelTransaction", call, result);
  }

}
