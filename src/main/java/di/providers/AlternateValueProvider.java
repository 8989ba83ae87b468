package di.providers;

import inject.Checks;
import inject.Factory;

/** Factory for the alternative {@link ScannerHandle}. */
public final class AlternateValueProvider implements Factory<ScannerHandle> {

  /** The value returned by the alternative provider. */
  public static ScannerHandle provideAlternate() {
    return Checks.checkNotNull(ScannerHandleModule.alternateHandle());
  }

  @Override
  public ScannerHandle get() {
    return provideAlternate();
  }

  /** Static holder to maintain singleton instances. */
  private static final class SingletonHolder {
    private static final AlternateValueProvider INSTANCE = new AlternateValueProvider();
  }

  /** The singleton instance for this class. */
  public static AlternateValueProvider getInstance() {
    return SingletonHolder.INSTANCE;
  }
}
