/*
 * Handles asynchronous results for a LiveMonitorLogger and turns them into its next queued
 * message. Type 0 reads a pairing response and decides among a delayed retry (603 or 604), an
 * immediate 604, a start message 600 with expiry and token, or stop message 606, tracking attempts
 * in the owner's pairingRetries. Any other type treats the result as a log upload response, logs a
 * row count and forwards message 608, or 606 when that fails.
 */
package com.localytics.androidx;

import java.util.concurrent.TimeUnit;

public final class ResponseHandler implements ResultCallback {
    public final LiveMonitorLogger owner;
    public final int type;

    public ResponseHandler(LiveMonitorLogger owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onResult(Object response) {
        LiveMonitorLogger owner = this.owner;
        switch (this.type) {
            case 0:
                PairingResult response1 = (PairingResult) response;
                boolean pairing;

                try {
                    pairing = response1.paired;
                } catch (Exception ex) {
                    LiveLogger logger = owner.logger;
                    LogLevel2 level = LogLevel2.ERROR;
                    logger.logEntry(level, "Failed to interpret live logging pairing response", ex);
                    break;
                }
                boolean pending = response1.pending;
                boolean retry = response1.retry;
                String token = response1.token;

                if (!pairing) {
                    try {
                        if (retry) {
                            // Post-increment allows retries while the count was 0, 1 or 2, so
                            // three retries; the fourth failure resets the count and stops. The
                            // delay is retryBackoff times 10 s, e.g. 3 gives 30000 ms, and pending
                            // selects 603 over 604.
                            if (owner.pairingRetries++ < 3) {
                                owner.queueMessageDelayed(owner.obtainMessage(pending ? 603 : 604, token), owner.retryBackoff * 10000L);
                            } else {
                                owner.pairingRetries = 0;
                            }
                        } else {
                            // Not paired and no retry ends pairing with 606 and resets the counter
                            // for the next attempt.
                            owner.pairingRetries = 0;
                            owner.queueMessage(owner.obtainMessage(606));
                        }

                    } catch (Exception ex) {
                        LiveLogger logger = owner.logger;
                        LogLevel2 level = LogLevel2.ERROR;
                        logger.logEntry(level, "Failed to interpret live logging pairing response", ex);
                        break;
                    }

                } else {
                    // A paired response resets the counter so a later failure gets the full three
                    // retries.
                    owner.pairingRetries = 0;

                    try {
                        if (pending) {
                            owner.queueMessage(owner.obtainMessage(604, token));

                        } else {
                            long duration;
                            if (retry) {
                                // A paired retry uses a fixed 2000 ms delay instead of the
                                // backoff.
                                duration = TimeUnit.SECONDS.toMillis(2L);
                                owner.queueMessageDelayed(owner.obtainMessage(604, token), duration);

                            } else {
                                duration = System.currentTimeMillis();
                                long expirationTime = response1.expiresAt;
                                // expiresAt is compared with currentTimeMillis, so it is in epoch
                                // milliseconds; only a future expiry starts with message 600
                                // carrying [expiresAt, token], otherwise 606 is sent.
                                if (expirationTime > duration) {
                                    owner.queueMessage(owner.obtainMessage(600, new Object[]{expirationTime, token}));


                                } else {
                                    owner.queueMessage(owner.obtainMessage(606));
                                }
                            }
                        }
                    } catch (Exception ex) {
                        LiveLogger logger = owner.logger;
                        LogLevel2 level = LogLevel2.ERROR;
                        logger.logEntry(level, "Failed to interpret live logging pairing response", ex);
                    }

                }
                break;
            default:
                LogUploadResponse response2 = (LogUploadResponse) response;
                try {
                    int totalUploadedEvents = 0;
                    LiveLogger logger = owner.logger;
                    LogLevel2 level = LogLevel2.INFO;
                    String rowsUploadedMessage = String.format("Successfully uploaded %s rows of data on the %s silo",
                            totalUploadedEvents,
                            owner.siloName.toLowerCase());
                    logger.logEntry(level, rowsUploadedMessage, null);
                    // Message 608 carries [null, row count] and is forwarded rather than queued.
                    Object[] parameters = new Object[2];
                    parameters[0] = null;
                    parameters[1] = totalUploadedEvents;
                    owner.forwardMessage(owner.obtainMessage(608, parameters));

                } catch (Exception ex) {
                    LiveLogger logger = owner.logger;
                    LogLevel2 level = LogLevel2.ERROR;
                    logger.logEntry(level, "Failed to parse log upload response", ex);
                    // Any failure while reporting the upload forwards 606 instead of 608.
                    owner.forwardMessage(owner.obtainMessage(606));
                }
        }
    }
}
