/*
 * Allocates objects by reflectively calling an instance method on a fixed target, passing the
 * requested class once SplineCurveFit.checkAllocatable has accepted it.
 */
package app.reflect.types;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import w.SplineCurveFit;

public final class InstanceMethodAllocator extends SplineCurveFit {

  public final Method method;
  public final Object target;

  public InstanceMethodAllocator(Method method, Object target) {
    super(5);

    this.method = method;
    this.target = target;
  }

  @Override
  @SuppressWarnings("unchecked")
  public Object allocate(Class typeToAllocate) throws IllegalAccessException,
      InvocationTargetException {
    SplineCurveFit.checkAllocatable(typeToAllocate);
    // Any exception the called method throws reaches the caller wrapped in
    // InvocationTargetException.
    return method.invoke(target, typeToAllocate);
  }
}
