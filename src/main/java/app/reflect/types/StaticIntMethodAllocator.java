/*
 * Allocates objects by reflectively calling a static method with the requested class and a fixed
 * int, once SplineCurveFit.checkAllocatable has accepted the class.
 */
package app.reflect.types;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import w.SplineCurveFit;

public final class StaticIntMethodAllocator extends SplineCurveFit {

  public final Method method;
  public final int value;

  public StaticIntMethodAllocator(int value, Method method) {
    super(5);

    this.method = method;
    this.value = value;
  }

  @Override
  @SuppressWarnings("unchecked")
  public Object allocate(Class typeToAllocate) throws IllegalAccessException,
      InvocationTargetException {
    SplineCurveFit.checkAllocatable(typeToAllocate);
    // The null receiver works only for a static method; the arguments go in the order class, then
    // int.
    return method.invoke(null, typeToAllocate, value);
  }
}
