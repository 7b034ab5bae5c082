package app.encoding;

/**
 * An enum constant with the number that stands for it in an encoded message.
 */
public interface NumberedEnum {
    int getNumber();
}
