/*
 * Base for message payloads that records how many bytes were processed, starting at 0 until set.
 */
package diy.device.session;

public class Payload extends Message2 {
    private int mBytesProcessed = 0;

    public int getBytesProcessed() {
        return mBytesProcessed;
    }

    public void setBytesProcessed(int bytesProcessed) {
        this.mBytesProcessed = bytesProcessed;
    }
}
