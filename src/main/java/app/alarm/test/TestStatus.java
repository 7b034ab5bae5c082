/*
 * Lists the states an alarm test can be in, with no attached data.
 */
package app.alarm.test;

public enum TestStatus
{
	INTRO,
	
	TEST,
	
	SKIPPED,
	
	COMPLETE,
	
	ALARM_SIGNAL_STATUS;
	
}
