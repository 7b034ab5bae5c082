/*
 * Bundles several unrelated callbacks in one type. As a RemoteCall it asks the location service
 * for the last location, and as a ComponentFactory it builds the analytics connector. As a
 * PairCallback it adds an entry to a HashSet, and as a SuccessContinuation it turns a Bundle into
 * a resolved task. Static helpers read the test_mode system property and render a QR code bitmap.
 * The class has no fields, so the three singletons hold no state.
 */
package app.delegate;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.zxing.common.BitMatrix;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import app.core.GenerationException;
import androidx.constraintlayout.solver.LinearSystem;
import app.tasks.SuccessContinuation;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;
import text.StringUtils;
import app.util.fan.CommonUtils;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import callback3.PairCallback;
import app.tasks.Task2;
import com.google.zxing.qrcode.QRCodeWriter;
import app.deviceflow.LogUtils;
import location2.LocationQuery;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public final class ResultCallbacks
  implements RemoteCall, ComponentFactory, PairCallback, SuccessContinuation
{
  public static final ResultCallbacks COMPONENT_FACTORY = new ResultCallbacks();
  public static final ResultCallbacks SET_ADDER;
  public static final ResultCallbacks TASK_MAPPER;
  
  static
  {
    SET_ADDER = new ResultCallbacks();
    TASK_MAPPER = new ResultCallbacks();
  }
  
  private ResultCallbacks() {}
  
  /**
   * Asks the solver for the variable object of each of the widget's five anchors (left, top,
   * right, bottom, baseline) in turn. solver.getClass() throws NullPointerException first when
   * solver is null.
   */
  public ResultCallbacks(ConstraintWidget widget, LinearSystem solver)
  {
    new WeakReference<>(widget);
    solver.getClass();
    solver.getObjectVariableValue(widget.mLeft);
    solver.getObjectVariableValue(widget.mTop);
    solver.getObjectVariableValue(widget.mRight);
    solver.getObjectVariableValue(widget.mBottom);
    solver.getObjectVariableValue(widget.mBaseline);
  }
  
  /**
   * Throws NullPointerException on a null argument. It compares test_mode against "false", and an
   * unset property defaults to "false", so the comparison is then between two equal strings.
   */
  public static final boolean isTestMode(ResultCallbacks callbacks)
  {
    callbacks.getClass();
    return StringUtils.areEqual("false", System.getProperty("test_mode", "false"), true);
  }
  
  /**
   * Renders contentKey as a square QR code, black where a module is set and white elsewhere, with
   * colors from the context. Empty content, widths under 29, encoder failures and a matrix wider
   * than the requested width each raise GenerationException.
   */
  public static Bitmap createQrCodeBitmap(int width, Context context, String contentKey)
      throws GenerationException
  {
      // Debug logging happens only while CommonUtils.use_noop_synchronizer is false.
      if (!CommonUtils.use_noop_synchronizer) {
          Log.d("u5.d", "QR_CODE::getQRCodeBitmap() invoked...");
      }
      if (TextUtils.isEmpty(contentKey)) {
          throw new GenerationException("ContentKey is Empty");
      } else {
          if (width < 29) {
              throw new GenerationException("Width or height of QR code bitmap is less than the minimum required");
          } else {

              Object matrix;
              try {
                  QRCodeWriter encoder = new QRCodeWriter();
                  BarcodeFormat format = BarcodeFormat.QR_CODE;
                  // The null hints leave the encoder's defaults in place.
                  matrix = encoder.encode(contentKey, format, width, width, null);
              } catch (IllegalArgumentException e) {
                  throw new GenerationException("IllegalArgumentException", e);
              } catch (WriterException failure) {
                  failure.printStackTrace();
                  throw new GenerationException("WriterException", failure);
              }

              int columns = ((BitMatrix)matrix).getWidth();
              int rows = ((BitMatrix)matrix).getHeight();
              // The encoder returns a matrix larger than requested when the content needs more
              // modules. For example, width 30 with a 45-wide matrix fails here.
              if (width < columns) {
                  String message = LogUtils.concatWithTwoInts("QR_CODE::heightOrWidth=", width, " matrixwidth = ", columns);
                  if (!CommonUtils.use_noop_synchronizer) {
                      Log.d("u5.d", message);
                  }
                  throw new GenerationException("QR code cannot be generated. Requested width/height is smaller than the minimum required for this size of contentKey");
              } else {
                  // Pixels are stored row-major: pixel (x, y) sits at columns * y + x, so in a
                  // 200-wide matrix (3, 2) lands at index 403.
                  int[] pixels = new int[columns * rows];
                  for (int y=0; y<rows; y++) {
                      for (int x = 0; x < columns; x++) {
                          if (((BitMatrix)matrix).get(x, y)) {
                              pixels[columns * y + x] = context.getColor(android.R.color.black);
                          } else {
                              pixels[columns * y + x] = context.getColor(android.R.color.white);
                          }
                      }
                  }

                  // ARGB_8888 uses 4 bytes per pixel, so a 200 by 200 code takes 160000 bytes.
                  Bitmap bitmap = Bitmap.createBitmap(columns, rows, Bitmap.Config.ARGB_8888);
                  bitmap.setPixels(pixels, 0, width, 0, 0, columns, rows);
                  return bitmap;
              }
          }
      }
  }
  
  /**
   * Adds entry to the HashSet passed as set; a duplicate leaves the set unchanged.
   */
  public final void call(Object set, Object entry)
  {
    ((HashSet)set).add(entry);
  }
  
  @Override
  public final Object create(ComponentContainer host)
  {
    // Delegates to the analytics connector registrar's component factory with the given container.
    return AnalyticsConnectorRegistrar._lambda$getComponents$0(host);
  }
  
  @Override
  public final void accept(Object client, Object result)
  {
    LocationServiceInterface service = (LocationServiceInterface)client;
    // Sends a fixed query to fetchLastLocation together with the task source passed in.
    LocationQuery query = new LocationQuery(Long.MAX_VALUE, 0, false, null, null);
    TaskCompletionSource source = (TaskCompletionSource)result;
    service.fetchLastLocation(query, source);
  }
  
  public final Task then(Object result)
  {
    Bundle bundle = (Bundle)result;
    // A null bundle resolves to null, and so does a bundle containing "google.messenger". Any
    // other bundle resolves to the bundle itself.
    boolean fromMessenger = (bundle != null) && bundle.containsKey("google.messenger");
    return Task2.resolved(fromMessenger ? null : bundle);
  }
}
