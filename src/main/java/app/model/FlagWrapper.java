/*
 * Wraps one boolean flag, fixed at construction.
 */
package app.model;

public final class FlagWrapper {

   public final boolean enabled;


   public FlagWrapper(boolean value) {
      this.enabled = value;
   }

}
