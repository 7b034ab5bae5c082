package app.ixdator;

import app.error.HasReadableName;

/**
 * Request kinds for connected services. The readable name and getValue return the same string.
 */
public enum ConnectedServicesRequestType implements HasReadableName {
   GET_CONN_SERVICE_PARTNERS("Connected Services Fetch Partners");

   private final String value;

   private ConnectedServicesRequestType(String value) {
      this.value = value;
   }

   @Override
   public String getReadableName() {
      return this.value;
   }

   public final String getValue() {
      return this.value;
   }
}
