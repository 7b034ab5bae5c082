package app.diy.connect

/**
 * Marks a callback that serves a step of the location flow (ConnectCallbacks); the step's
 * results arrive through locationflow.LocationCallback.
 */
interface LocationStepCallback
