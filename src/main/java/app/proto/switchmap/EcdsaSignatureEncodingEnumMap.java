/*
 * Resolves a protobuf number to its EcdsaSignatureEncoding constant through the generated
 * forNumber lookup.
 */
package app.proto.switchmap;

import com.google.crypto.tink.proto.EcdsaSignatureEncoding;
import com.google.crypto.tink.shaded.protobuf.Internal;

/**
 * Maps protobuf numbers to EcdsaSignatureEncoding values.
 */
public final class EcdsaSignatureEncodingEnumMap implements Internal.EnumLiteMap {
  @Override
  public final Internal.EnumLite findValueByNumber(int number) {
    // An unknown number yields null from forNumber rather than an exception.
    return EcdsaSignatureEncoding.forNumber(number);
  }
}
