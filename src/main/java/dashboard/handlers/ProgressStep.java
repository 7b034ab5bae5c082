/*
 * The same three constants as ProgressStatus, in the same order, as a separate type.
 */
package dashboard.handlers;

public enum ProgressStep {IN_PROGRESS, SUCCESS, NEED_TO_START}
