/*
 * Allocator whose allocate always throws UnsupportedOperationException naming the requested class;
 * it never calls checkAllocatable or any method.
 */
package app.reflect.types;

import w.SplineCurveFit;

public final class UnavailableAllocator extends SplineCurveFit {

  public UnavailableAllocator() {
    super(5);
  }

  @Override
  @SuppressWarnings("unchecked")
  public Object allocate(Class typeToAllocate) {
    throw new UnsupportedOperationException("Cannot allocate " + typeToAllocate + ". " +
        "Usage of JDK sun.misc.Unsafe is enabled, but it could not be used. " +
        "Make sure your runtime is configured correctly.");
  }
}
