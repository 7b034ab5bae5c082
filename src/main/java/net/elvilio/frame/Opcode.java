package net.elvilio.frame;

/**
 * Data opcodes come first, then the control opcodes PING, PONG and CLOSING.
 */
public enum Opcode {
    // Non control opcodes
    CONTINUOUS, TEXT, BINARY,
    // Control opcodes
    PING, PONG, CLOSING

}
