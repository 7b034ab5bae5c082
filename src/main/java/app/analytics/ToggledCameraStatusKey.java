package app.analytics;

import app.analytics6.TagKey;

/**
 * The Toggled camera status event tags.
 */
public enum ToggledCameraStatusKey implements TagKey {

   /** The old status of the camera. */
   OLD_STATUS("oldStatus"),

   /** The new status of the camera. */
   NEW_STATUS("newStatus");

   /** The attribute key. */
   private final String attrKey;

   /**
    * Instantiates a new toggled camera status key.
    *
    * @param attrKey the attr key
    */
   private ToggledCameraStatusKey(final String attrKey) {
      this.attrKey = attrKey;
   }

   @Override
   public String toString()
   {
      // The returned strings are the JSON property names for the old and new camera status.
      return attrKey;
   }
}
