/*
 * Resolves a protobuf number to its KeyStatusType constant through the generated forNumber lookup.
 */
package app.proto.switchmap;

import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.shaded.protobuf.Internal;

/**
 * Maps protobuf numbers to KeyStatusType values.
 */
public final class KeyStatusTypeEnumMap implements Internal.EnumLiteMap {
  @Override
  public final Internal.EnumLite findValueByNumber(int number) {
    // An unmatched number returns null, not an exception.
    return KeyStatusType.forNumber(number);
  }
}
