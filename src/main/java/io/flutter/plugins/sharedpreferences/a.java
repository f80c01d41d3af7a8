/*
 * Encodes and decodes three message types for a platform channel on top of BaseMessageCodec. Each
 * value is written as a one-byte tag and then a payload the base codec already handles: a long for
 * the lookup-result enum, or a list for the two data classes. Reading reverses this, and any
 * unknown tag goes to the base codec.
 */
package io.flutter.plugins.sharedpreferences;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

import unnamed.BaseMessageCodec;

public abstract class a extends BaseMessageCodec {
  @Override
  public final Object readValueOfType(byte type, ByteBuffer buffer) {
    // Tags are written as unsigned 129 to 131 but arrive as signed bytes, so 129 is read back here
    // as -127.
    if (type == -127) {
      Long longObj = (Long) readValue(buffer);
      if (longObj == null) return null;
      return StringListLookupResultType.Companion.ofRaw((int) longObj.longValue());
    }
    if (type == -126) {
      Object value = readValue(buffer );
      List list = null ;
      if (value instanceof List) {
        list = (List) value;
      }
      // A payload that is null or not a list gives null instead of an object.
      if (list == null) return null;
      return new SharedPreferencesPigeonOptions(
          (String) list.get(0),
          ((Boolean) list.get(1)).booleanValue());
    }
    if (type == -125) {
      Object value = readValue(buffer) ;
      List list = null;
      if (value instanceof List) {
        list = (List) value ;
      }
      if (list == null) return null;
      return new StringListResult(
          (String) list.get(0),
          (StringListLookupResultType) list.get(1));
    }
    return super.readValueOfType(type, buffer);
  }

  @Override
  public final void writeValue(ByteArrayOutputStream stream, Object value) {
    if (value instanceof StringListLookupResultType) {
      stream.write(129) ;
      writeValue(stream, (long) ((StringListLookupResultType) value).getRaw());
    } else if (value instanceof SharedPreferencesPigeonOptions) {
      stream.write(130);
      writeValue(stream, ((SharedPreferencesPigeonOptions) value).toList());
    } else if (value instanceof StringListResult) {
      stream.write(131 );
      writeValue(stream, ((StringListResult) value).toList());
    } else super.writeValue(stream, value );
  }
}
