package app.list2;

import clip.ClipViewState;

public abstract class EventTypeSwitchMap {
   /**
    * Sized to every ClipViewState ordinal. VIEWED, DOWNLOADED and VIEWED_DOWNLOADED map to 1-3,
    * and all other states stay 0.
    */
   public static final int[] CLIP_VIEW_STATE_MAP = new int[ClipViewState.values().length];

   static {
      // A constant missing at run time just leaves its slot at 0.
      try {
         CLIP_VIEW_STATE_MAP[ClipViewState.VIEWED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         CLIP_VIEW_STATE_MAP[ClipViewState.DOWNLOADED.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         CLIP_VIEW_STATE_MAP[ClipViewState.VIEWED_DOWNLOADED.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
   }
}
