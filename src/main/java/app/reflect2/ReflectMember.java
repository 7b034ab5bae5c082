/*
 * A reflected callable that also implements ValueFunction2, declaring no members itself.
 */
package app.reflect2;

import functions.ValueFunction2;

public interface ReflectMember extends ReflectCallableBase, ValueFunction2 {


}
