/*
 * A mutable holder of three strings with no behavior; DeviceRecord uses it for its config field.
 */
package pairing.state;

public final class StringTriple {
    public String first;
    public String second;
    public String third;

    public StringTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
