/*
 * Off, Auto and On, each with a sort order that getOrder returns: Auto 0, On 1, Off 2.
 */
package app.thermostat.model;

public enum SwitchMode {
    Off(2),
    Auto(0),
    On(1);
    
    private int mOrder;

    private SwitchMode() {}

    private SwitchMode(int order) {
        this.mOrder = order;
    }

    public int getOrder() {
        return this.mOrder;
    }
}
