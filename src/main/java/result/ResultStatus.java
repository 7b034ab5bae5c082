/*
 * Two-value outcome: an operation either succeeded or failed.
 */
package result;

public enum ResultStatus {
    Success,
    Failure
}
