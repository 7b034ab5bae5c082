/*
 * Lists three streaming retry modes as enum constants with no fields or behavior.
 */
package app.camera2;

public enum StreamingRetryMode {
    INITIATE_STREAMING,
    RE_INITIATE_STREAMING,
    NO_RETRY_STREAMING
}
