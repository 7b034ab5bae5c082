package app.list2;

import clip.ClipStatus;

public abstract class EventTypeSwitchMap {
   /**
    * Sized to every ClipStatus ordinal. VIEWED, DOWNLOADED and VIEWED_DOWNLOADED map to 1-3,
    * and all other states stay 0.
    */
   public static final int[] CLIP_VIEW_STATE_MAP = new int[ClipStatus.values().length];

   static {
      // A constant missing at run time just leaves its slot at 0.
      try {
         CLIP_VIEW_STATE_MAP[ClipStatus.VIEWED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         CLIP_VIEW_STATE_MAP[ClipStatus.DOWNLOADED.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         CLIP_VIEW_STATE_MAP[ClipStatus.VIEWED_DOWNLOADED.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
   }
}
