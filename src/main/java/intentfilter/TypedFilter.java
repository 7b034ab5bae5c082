/*
 * Combined receiver holder whose public dataType stays null until assigned.
 */
package intentfilter;

import app.dispatch2.BaseReceiverHolder;

public final class TypedFilter
    extends BaseReceiverHolder implements CombinedReceiver {

  public TypedFilter() {
    super(5);
  }

  public String dataType;
}
