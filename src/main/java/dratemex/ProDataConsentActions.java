package dratemex;

/**
 * The two answers of the data sharing consent dialog, handed to the presenter of the claim it
 * was opened for.
 */
public interface ProDataConsentActions {
    void onPrimaryAction();

    void onSecondaryAction();
}
