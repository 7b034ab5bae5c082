/*
 * Pairs each status constant with a label that fromStatus in TransactionStatusLookup matches
 * against. The label is mutable, so a change made through setTransactionStatus is seen by every
 * user of that constant.
 */
package transaction.status;

public enum TransactionStatus {
    INITIATED("Initiated"),
    SUCCESS("Success"),
    FAILURE("Failure"),
    NA("Na");

    public static final TransactionStatusLookup Companion = new TransactionStatusLookup();
    private String transactionStatus;

    TransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public final String getTransactionStatus() {
        return this.transactionStatus;
    }

    public final void setTransactionStatus(String str) {
        this.transactionStatus = str;
    }
}
