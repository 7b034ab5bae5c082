/*
 * Allocates objects by reflectively calling a static method with the requested class, once
 * SplineCurveFit.checkAllocatable has accepted it.
 */
package app.reflect.types;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import w.SplineCurveFit;

public final class StaticMethodAllocator extends SplineCurveFit {

  public final Method method;

  public StaticMethodAllocator(Method method) {
    super(5);

    this.method = method;
  }

  @Override
  @SuppressWarnings("unchecked")
  public Object allocate(Class typeToAllocate) throws IllegalAccessException,
      InvocationTargetException {
    SplineCurveFit.checkAllocatable(typeToAllocate);
    // Object.class always goes in as the second argument, after the requested class.
    return method.invoke(null, typeToAllocate, Object.class);
  }
}
