package app.shape;

/**
 * Defines the state of the shape, it is either actively paddle turn
 * by the user or has stopped receiving user touch
 */
public enum ShapeState {
  /**
   * ACTIVE while the user turns the paddle, STOPPED once touch ends.
   */
  ACTIVE,
  STOPPED,
}
