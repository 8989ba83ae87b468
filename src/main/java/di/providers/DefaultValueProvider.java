package di.providers;

import inject.Checks;
import inject.Factory;

/** Factory for the default {@link ScannerHandle}. */
public final class DefaultValueProvider implements Factory<ScannerHandle> {

  /** The value returned by the default provider. */
  public static ScannerHandle provideDefault() {
    return Checks.checkNotNull(ScannerHandleModule.defaultHandle());
  }

  @Override
  public ScannerHandle get() {
    return provideDefault();
  }

  /** Static holder to maintain singleton instances. */
  private static final class SingletonHolder {
    private static final DefaultValueProvider INSTANCE = new DefaultValueProvider();
  }

  /** The singleton instance for this class. */
  public static DefaultValueProvider getInstance() {
    return SingletonHolder.INSTANCE;
  }
}
