package app.card;

public class KeyValue
{
    public String first;
    public String second;
    
    /**
     * Both values start null; the callers set first and second afterwards.
     */
    public KeyValue() {
    }

    public KeyValue(final String first, final String second) {
        this.first = first;
        this.second = second;
    }
    
    /**
     * Copies both references, so a null kv throws.
     */
    public KeyValue(final KeyValue kv) {
        this.first = kv.first;
        this.second = kv.second;
    }
}
