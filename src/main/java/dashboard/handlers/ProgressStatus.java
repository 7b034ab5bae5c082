/*
 * Three progress states whose ordinals index the ProgressStatusMap table.
 */
package dashboard.handlers;

public enum ProgressStatus {IN_PROGRESS, SUCCESS, NEED_TO_START}
