// Stand-in for the Flutter engine's standard message codec, for the values that the plugin's codec
// writes: null, Boolean, Long, String and List. Each value is a tag byte and its payload.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseMessageCodec {
    private static final byte NULL = 0;
    private static final byte TRUE = 1;
    private static final byte FALSE = 2;
    private static final byte LONG = 4;
    private static final byte STRING = 7;
    private static final byte LIST = 12;

    public void writeValue(ByteArrayOutputStream stream, Object value) {
        if (value == null) {
            stream.write(NULL);
        } else if (value instanceof Boolean) {
            stream.write((Boolean) value ? TRUE : FALSE);
        } else if (value instanceof Long) {
            stream.write(LONG);
            // Flutter pads to an eight-byte boundary before a long and writes it in native order.
            // Here the long follows the tag at once, big-endian.
            stream.writeBytes(ByteBuffer.allocate(8).putLong((Long) value).array());
        } else if (value instanceof String) {
            byte[] bytes = ((String) value).getBytes(StandardCharsets.UTF_8);
            stream.write(STRING);
            writeSize(stream, bytes.length);
            stream.writeBytes(bytes);
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            stream.write(LIST);
            writeSize(stream, list.size());
            for (Object item : list) {
                writeValue(stream, item);
            }
        } else {
            throw new IllegalArgumentException("Unsupported value: " + value);
        }
    }

    public final Object readValue(ByteBuffer buffer) {
        if (!buffer.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        return readValueOfType(buffer.get(), buffer);
    }

    public Object readValueOfType(byte type, ByteBuffer buffer) {
        switch (type) {
            case NULL:
                return null;
            case TRUE:
                return true;
            case FALSE:
                return false;
            case LONG:
                return buffer.getLong();
            case STRING:
                byte[] bytes = new byte[buffer.getInt()];
                buffer.get(bytes);
                return new String(bytes, StandardCharsets.UTF_8);
            case LIST:
                int size = buffer.getInt();
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(buffer));
                }
                return list;
            default:
                throw new IllegalArgumentException("Message corrupted");
        }
    }

    /**
     * Always four big-endian bytes here, whereas Flutter writes a size under 254 as one byte.
     */
    private static void writeSize(ByteArrayOutputStream stream, int size) {
        stream.writeBytes(ByteBuffer.allocate(4).putInt(size).array());
    }
}
