/*
 * Prompt states, each carrying a fixed integer code that getValue and getDisplayName both return
 * unchanged.
 */
package app.devicesetup2;

public enum PromptState {
    NEW(100),
    SAVED(1),
    DONT_ASK_AGAIN(2),
    NOT_NOW(3);

    private final int value;

    PromptState(int promptValue) {
        this.value = promptValue;
    }

    public final int getValue() {
        return value;
    }

    public final int getDisplayName() {
        return value;
    }

}
