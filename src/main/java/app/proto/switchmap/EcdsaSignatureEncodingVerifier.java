package app.proto.switchmap;

import com.google.crypto.tink.proto.EcdsaSignatureEncoding;
import com.google.crypto.tink.shaded.protobuf.Internal;

/**
 * Verifies that the given number corresponds to a known EcdsaSignatureEncoding.
 */
public final class EcdsaSignatureEncodingVerifier implements Internal.EnumVerifier {
 /**
  * The verifier holds no state, so this one shared instance serves every caller.
  */
 public static final EcdsaSignatureEncodingVerifier
     INSTANCE = new EcdsaSignatureEncodingVerifier();

 @Override
 public final boolean isInRange(int number) {
   // True only when forNumber finds a constant for the number; unknown numbers give false.
   return EcdsaSignatureEncoding.forNumber(number) != null;
 }
}
