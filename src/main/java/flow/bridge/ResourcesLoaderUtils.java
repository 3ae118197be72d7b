/*
 * Thin static wrappers, each a single Android platform call, used for loading resources at runtime
 * from a resource table given by file descriptor. No state is kept, and the platform exceptions
 * propagate to the caller.
 */
package flow.bridge;

import android.content.res.loader.ResourcesLoader;
import android.content.res.loader.ResourcesProvider;
import android.os.ParcelFileDescriptor;
import android.os.ext.SdkExtensions;
import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;
import java.io.IOException;

public abstract class ResourcesLoaderUtils {
  public static int getSdkExtensionVersion() {
    return SdkExtensions.getExtensionVersion(1000000);
  }

  public static ResourcesLoader newResourcesLoader() {
    return new ResourcesLoader();
  }

  public static ResourcesProvider loadResourcesProvider(ParcelFileDescriptor fd) throws IOException {
    // The null second argument attaches no assets provider to the loaded table.
    return ResourcesProvider.loadFromTable(fd, null);
  }

  public static FileDescriptor createMemfd() throws ErrnoException {
    // Returns a descriptor for an anonymous, memory-backed file; the name serves only as a label,
    // and failure surfaces as ErrnoException.
    return Os.memfd_create("temp.arsc", 0);
  }

  // Intentionally empty.
  public static void noop() {}
}
