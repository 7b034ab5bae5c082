/*
 * Holds one ChannelValue instance, created once when the class initializes.
 */
package holders;

import values.ChannelValue;

public abstract class ChannelHolder {

    public static final ChannelValue value = new ChannelValue();
}
