package app.analytics;

import app.analytics6.TagKey;

/**
 * The clip saved event tags.
 */
public enum ClipSavedKey implements TagKey {

   /** The clip length. */
   CLIP_LENGTH("clipLength"),

   /** The clip type. */
   CLIP_TYPE("clipType");

   /** The attribute key. */
   private final String attrKey;

   /**
    * Instantiates a new clip saved key.
    *
    * @param attrKey the attr key
    */
   private ClipSavedKey(final String attrKey) {
      this.attrKey = attrKey;
   }

   @Override
   public String toString()
   {
      // The returned string is the property name sent with the clip saved event.
      return attrKey;
   }
}
