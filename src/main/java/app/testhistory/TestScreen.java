/*
 * The screens of the sensor test history flow.
 */
package app.testhistory;

public enum TestScreen {
    HISTORY_INTRODUCTION,
    NEW_OPERATING_TEST,
    TEST_HISTORY,
    TEST_SENSORS,
    TEST_RESULTS,
    TEST_RESULTS_SUMMARY,
    TEST_TRYAGAIN
}
