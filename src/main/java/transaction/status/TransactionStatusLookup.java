/*
 * Maps a label back to its TransactionStatus by exact, case-sensitive comparison. For example,
 * "Success" gives SUCCESS, while "success" gives NA, and null also gives NA unless some label was
 * set to null.
 */
package transaction.status;

import java.util.Objects;

public final class TransactionStatusLookup {
    public static TransactionStatus fromStatus(String transactionStatus) {
        for (TransactionStatus tStatus : TransactionStatus.values()) {
            if (Objects.equals(tStatus.getTransactionStatus(), transactionStatus)) {
                return tStatus;
            }
        }
        return TransactionStatus.NA;
    }
}
