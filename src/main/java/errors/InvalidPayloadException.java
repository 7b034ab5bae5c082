package errors;

/** A message that cannot be framed for sending to a BLE device. */
public class InvalidPayloadException extends Exception {

    public InvalidPayloadException(String message) {
        super(message);
    }
}
