/*
 * Two sensor kinds, each holding a fixed integer alert value of 20 or 21.
 */
package app.alerts2;

public enum SensorType {

    HUMIDITY( 20 ), TEMPERATURE( 21 );
    private int mAlertValue;

    SensorType( int alertValue ) {
        this.mAlertValue = alertValue;
    }

    public int getAlertValue() {
        return mAlertValue;
    }
}
