package app.thermostat.events;

import app.analytics6.TagKey;

/**
 * Tag key for an event's value.
 */
public enum ValueKey2 implements TagKey {

   VALUE("Value");

   private String name;

   private ValueKey2(String name) {
      this.name = name;
   }
   /**
    * toString yields "Value", the label, rather than the constant name.
    */
   @Override
   public String toString(){
      return name;
   }
}
