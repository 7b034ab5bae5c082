package app.analytics;

import app.analytics6.TagKey;

/**
 * The clip viewed event tags.
 */
public enum ClipViewedKey implements TagKey {

   /** The clip length. */
   CLIP_LENGTH("clipLength"),

   /** The clip status. */
   CLIP_STATUS("clipStatus"),

   /** The clip type. */
   CLIP_TYPE("clipType"),

   /** The fullscreen. */
   FULLSCREEN("fullscreen"),

   /** The scrub count. */
   SCRUB_COUNT("scrubCount");

   /** The attribute key. */
   private final String attrKey;

   /**
    * Instantiates a new clip viewed key.
    *
    * @param attrKey the attr key
    */
   private ClipViewedKey(final String attrKey) {
      this.attrKey = attrKey;
   }

   @Override
   public String toString()
   {
      // Returns the JSON property name. FULLSCREEN has the same name as
      // ViewedLiveStreamKey.FULLSCREEN, so both events report under one key.
      return attrKey;
   }
}
