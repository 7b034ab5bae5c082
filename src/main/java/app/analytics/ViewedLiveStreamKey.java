package app.analytics;

import app.analytics6.TagKey;

/**
 * The viewed live stream event tags.
 */
public enum ViewedLiveStreamKey implements TagKey {

   /** The fullscreen. */
   FULLSCREEN("fullscreen"),

   /** The resolution. */
   RESOLUTION("resolution"),

   /** The view length. */
   VIEW_LENGTH("viewLength");

   /** The attribute key. */
   private final String attrKey;

   /**
    * Instantiates a new viewed live stream key.
    *
    * @param attrKey the attr key
    */
   private ViewedLiveStreamKey(final String attrKey) {
      this.attrKey = attrKey;
   }

   @Override
   public String toString()
   {
      // Returns the JSON property name. FULLSCREEN has the same name as ClipViewedKey.FULLSCREEN.
      return attrKey;
   }
}
