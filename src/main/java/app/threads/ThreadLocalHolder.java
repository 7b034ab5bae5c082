package app.threads;

/**
 * Abstract, so it cannot be instantiated directly; it only carries a constant and static setup.
 */
public abstract class ThreadLocalHolder {

   public static final int DEFAULT_SLOT = 0;

   static {
      // Creates four thread-local slots; the array is not kept
      ThreadLocal[] tl = new ThreadLocal[4];
      for(int i = 0; i < 4; i ++){
         tl[i] = new ThreadLocal<>();
      }
   }
}
