/*
 * Lists operation kinds, each carrying a capitalised string that getValue returns, with no reverse
 * lookup.
 */
package statusenum;

public enum OperationType {
    ADD("Add"),
    UPDATE("Update"),
    DELETE("Delete"),
    TRANSACTION("Transaction"),
    DEFAULT("Default");
    
    private String mServerValue;

    private OperationType(String serverValue) {
        this.mServerValue = serverValue;
    }

    public String getValue() {
        return this.mServerValue;
    }
}
