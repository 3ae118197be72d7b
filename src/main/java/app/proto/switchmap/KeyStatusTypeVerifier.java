package app.proto.switchmap;

import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.shaded.protobuf.Internal;

/**
 * Verifies that the given number corresponds to a known KeyStatusType.
 */
public final class KeyStatusTypeVerifier implements Internal.EnumVerifier {
 /**
  * The verifier holds no state, so one shared instance is enough.
  */
 public static final KeyStatusTypeVerifier
     INSTANCE = new KeyStatusTypeVerifier();

 @Override
 public final boolean isInRange(int number) {
   // True only when forNumber resolves the number to a constant.
   return KeyStatusType.forNumber(number) != null;
 }
}
