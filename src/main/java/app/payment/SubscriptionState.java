package app.payment;

public enum SubscriptionState {

  /**
   * Active plan exist after unbundling camera
   */
  ACTIVE_SUBSCRIPTION_EXIST_ZERO_DEVICE,
  /**
   * No active plan after unbundling camera but exist subscribed plan
   */
  NO_ACTIVE_SUBSCRIPTION_EXIST_ZERO_DEVICE,

  /**
   * Zero camera and no subscription
   */
  NO_DEVICE_WITH_NO_PLANS,

  /**
   * Camera exists and no plan exist
   */
  DEVICE_WITH_NO_PLANS,

  /**
   * This name matches the key filterPlans uses to select plans allowing exactly one device.
   */
  ONE_DEVICE_GROUP,

  ONE_PLUS_DEVICE_GROUP
}
