package com.honeywell.granite.framework.diy.domain.network.socket.domain;

import logging.Logger2;
import socket.SocketMessage;

/**
 * Rebuilds one message from fragments. Bits 1-3 of the type give the fragment kind: 1 is start and
 * 2 is end. A start carries 4 bytes: a big-endian payload size, then a fragment count. Data
 * fragments follow, and the end fragment's payload is not used. Any out-of-order or oversized
 * fragment throws a RuntimeException. State is reset when it throws, except on an unexpected start.
 */
public final class FragmentReassembler {

    private boolean isProcessingFragmentedMessage;

    private byte[] payload;

    private byte messageType;

    private int payloadSize;

    private int payloadAvailable;

    private int expectedFragments;

    private int receivedFragments;

    final DiySocketCommunicator owner;

    public FragmentReassembler( final DiySocketCommunicator owner  ) {
        this.owner = owner;
        this.reset();
    }

    private SocketMessage handleFragmentStartMessage( final SocketMessage fragStartMsg  ) {

        // This is set before the length check. A malformed start resets the state before it
        // throws.
        this.isProcessingFragmentedMessage = true;

        int idx = 0;

        // Parse payload size (first 2 bytes)
        if( ( fragStartMsg.length == 4 ) ) {
            this.payloadSize = 0;
            // Example: the bytes 01 2C 00 03 give a 300-byte buffer that 3 data fragments must
            // fill.
            this.payloadSize |= ( ( fragStartMsg.payload[ idx++ ] & 0xFF ) << 8 );
            this.payloadSize |= ( ( fragStartMsg.payload[ idx++ ] & 0xFF ) << 0 );

            // The buffer is sized once from the header. Data fragments can only fill it and never
            // grow it.
            this.payload = new byte[ this.payloadSize ];
            this.payloadAvailable = 0;

            // Parse number of fragments (next 2 bytes)
            this.expectedFragments = 0;
            this.expectedFragments |= ( ( fragStartMsg.payload[ idx++ ] & 0xFF ) << 8 );
            this.expectedFragments |= ( ( fragStartMsg.payload[ idx++ ] & 0xFF ) << 0 );
            this.receivedFragments = 0;

        } else {
            final String msg = "Unexpected fragment start message format: payload size = " + fragStartMsg.length + "; payload = " + this.owner.bytesToHex( fragStartMsg.payload );
            Logger2.error( "[DIYREG-LOGIC]", msg );
            this.reset();
            throw new RuntimeException( msg );
        }
        // A start fragment carries no data, so the caller gets null and waits.
        return null;
    }

    private SocketMessage handleProcessingFragmentMessage( final SocketMessage nextFragMsg  ) {

        final byte[] inPayload = nextFragMsg.payload;
        final int length = nextFragMsg.length;

        // Bits 1-3 of the message type: 1 = fragment start, 2 = fragment end
        if( ( ( ( nextFragMsg.type & 0x0E ) >> 1 ) == 1 ) ) {

            final String msg = "Unexpected fragment start message";
            Logger2.error( "[DIYREG-LOGIC]", msg );
            throw new RuntimeException( msg );

        } else if( ( ( ( nextFragMsg.type & 0x0E ) >> 1 ) == 2 ) ) {

            // Looks like the last fragment, validate payload size and fragment count
            if( ( this.receivedFragments == this.expectedFragments ) && ( this.payloadSize == this.payloadAvailable ) ) {

                // The message is built before reset so it keeps the buffer that reset sets to
                // null. Its type is that of the last data fragment. It stays 0 if there were no
                // data fragments.
                final SocketMessage msg = new SocketMessage(this.messageType, (byte) 0, this.payloadSize, this.payload );
                this.reset();
                return msg;

            } else {

                // This is reached when the totals differ at the end. For example, a 300-byte,
                // 3-fragment header followed by 150+150 ends with only 2 of 3 fragments.
                final String errMsg = "Fragment end message received before all payload is available";
                Logger2.error( "[DIYREG-LOGIC]", errMsg );
                this.reset();
                throw new RuntimeException( errMsg );
            }

        } else {

            // Copy message type of this fragment (should be same across all fragments of same msg)
            this.messageType = nextFragMsg.type;

            // Looks like not last fragment, validate fragment count
            if( ( this.receivedFragments < this.expectedFragments ) && ( this.payloadAvailable < this.payloadSize )
                    && ( inPayload != null ) && ( length >= 0 ) && ( length <= inPayload.length )
                    && ( length <= this.payloadSize - this.payloadAvailable ) ) {
                // The checks above bound length by both the incoming array and the space left, so
                // the copy stays inside both arrays.
                System.arraycopy( inPayload, 0, this.payload, this.payloadAvailable, length );

                this.payloadAvailable += length;
                // Fragments and bytes are counted separately. Both totals must match exactly when
                // the end fragment arrives.
                this.receivedFragments++;

                // Return null to indicate we're waiting for more fragments
                return null;
            } else {

                final String errMsg = "Too many fragments or payload larger than expected: expected fragments = " + this.expectedFragments + "; received fragments = " + this.receivedFragments + "; expected payload = " + this.payloadSize + "; received payload = " + this.payloadAvailable;
                Logger2.error( "[DIYREG-LOGIC]", errMsg );
                this.reset();
                throw new RuntimeException( errMsg );
            }
        }
    }

    private void reset() {
        // -1 marks the idle state. The constructor calls this, so a new instance passes messages
        // through until a start fragment arrives.
        this.isProcessingFragmentedMessage = false;
        this.payload = null;
        this.messageType = 0;
        this.payloadSize = -1;
        this.payloadAvailable = -1;
        this.expectedFragments = -1;
        this.receivedFragments = -1;
    }

    /**
     * Handle message. Returns complete message if complete message received, else null.
     * @param msg message
     * @return reassembled message. Null until all fragments are received.
     */
    public SocketMessage handleMessage( final SocketMessage msg  ) {

        // Is this fragmented message?
        if( this.isProcessingFragmentedMessage ) {

            return this.handleProcessingFragmentMessage( msg );
        } else {

            // Example: type 0x02 or 0x03 gives kind 1 (start), and 0x04 gives 2 (end). While idle,
            // every kind except 1 is passed through unchanged.
            final int msgType = ( msg.type & 0x0E ) >> 1;
            if( msgType == 1 ) {

                return this.handleFragmentStartMessage( msg );
            } else {

                // Normal message, returned as is
                return msg;
            }
        }
    }
}
