/*
 * Lists three operation outcomes: success, failure, or incomplete.
 */
package zwave.flow;

public enum OperationResult {
    Success,
    Failed,
    Incomplete;
}
