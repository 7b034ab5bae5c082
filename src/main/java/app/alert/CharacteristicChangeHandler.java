package app.alert;

/**
 * The object that AlertType's static Companion field holds (the enum's companion); no caller asks it
 * for anything, so it has no members of its own.
 */
public final class CharacteristicChangeHandler {
}
