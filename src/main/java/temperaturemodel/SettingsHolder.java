/*
 * Creates a geofence request factory, a hold request and a scan filter builder once, and exposes
 * them as final fields.
 */
package temperaturemodel;

import device.settings.BluetoothScanFilterBuilder;
import requests.GeofenceRequestFactory;
import requests.HoldRequest;

public final class SettingsHolder {
  public final HoldRequest store;
  public final GeofenceRequestFactory cache;
  public final BluetoothScanFilterBuilder model;

  public SettingsHolder() {
    this.cache = new GeofenceRequestFactory(14);
    this.store = new HoldRequest();
    this.model = new BluetoothScanFilterBuilder(0);
  }
}
