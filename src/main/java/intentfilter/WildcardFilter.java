/*
 * Filter receiver holder whose dataType is set to the wildcard "*" when constructed.
 */
package intentfilter;

import app.dispatch2.BaseReceiverHolder;

public final class WildcardFilter
    extends BaseReceiverHolder implements FilterReceiver {

  public WildcardFilter() {
    super(5);
    dataType = "*";
  }

  public String dataType;
}
