/*
 * Defines tag keys for the sensor test step. They cover end state, duration, failures to start or
 * stop the test or save the response, and three get-help views. toString gives the key text, which
 * for some keys differs from the constant name.
 */
package diy.setup2;

import app.analytics6.TagKey;

public enum SensorTestAnalyticsKey implements TagKey {
  END_STATE("end state"), DURATION("duration"), UNABLE_TO_START_SENSO_TEST("unable to start sensor test"), UNABLE_TO_STOP_SENSO_TEST(
      "unable to stop sensor test"), UNABLE_TO_SAVE_SENSOR_RESPONSE_ACTION(
          "unable to save sensor response"), VIEWED_GET_HELP_1("viewed get help 1"), VIEWED_GET_HELP_2("viewed get help 2"), VIEWED_GET_HELP_3(
              "viewed get help 3");

  private String name;

  private SensorTestAnalyticsKey(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
