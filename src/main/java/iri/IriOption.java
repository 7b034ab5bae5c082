package iri;

/**
 * One choice of a device configuration question: the value sent to the device, the string
 * resource that names it, and whether it is the chosen one.
 */
public class IriOption {

    public int value;
    public int label;
    public boolean selected;

    public IriOption(int value, int label, boolean selected) {
        this.value = value;
        this.label = label;
        this.selected = selected;
    }
}
