/*
 * Parses a named query from protobuf wire bytes by hand. Fields are read tag by tag; known ones
 * are decoded, unknown ones are skipped, and any absent field keeps its default of an empty name,
 * a zero read time and FIRST.
 */
package proto;

import java.io.IOException;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import model.Timestamp;

/** A named query message: 1 name (string), 2 read_time (1 seconds, 2 nanos), 3 direction (enum). */
public final class NamedQueryProto {
    private String name = "";
    private Timestamp readTime = new Timestamp(0, 0);
    private Direction direction = Direction.FIRST;

    public static NamedQueryProto parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        NamedQueryProto proto = new NamedQueryProto();
        try {
            CodedInputStream input = CodedInputStream.newInstance(bytes);
            // A tag is the field number times 8 plus the wire type, and readTag returns 0 at the
            // end of input. If a field repeats, the later value replaces the earlier one.
            for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                // 10 is field 1 length-delimited, 18 is field 2 length-delimited, and 24 is field
                // 3 as a varint.
                if (tag == 10) {
                    proto.name = input.readStringRequireUtf8();
                } else if (tag == 18) {
                    // The nested timestamp is read as its own byte array and parsed on a separate
                    // stream.
                    proto.readTime = readTimestamp(CodedInputStream.newInstance(input.readByteArray()));
                } else if (tag == 24) {
                    // Only 1 maps to LAST; 0 and any unknown number give FIRST.
                    proto.direction = input.readEnum() == 1 ? Direction.LAST : Direction.FIRST;
                } else {
                    input.skipField(tag);
                }
            }
        } catch (InvalidProtocolBufferException e) {
            throw e;
        } catch (IOException e) {
            // Any other I/O failure comes out as InvalidProtocolBufferException, so callers handle
            // one exception type.
            throw new InvalidProtocolBufferException(e);
        }
        return proto;
    }

    private static Timestamp readTimestamp(CodedInputStream input) throws IOException {
        long seconds = 0;
        int nanos = 0;
        for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
            // 8 is field 1 as a varint and 16 is field 2 as a varint; missing fields stay 0.
            if (tag == 8) {
                seconds = input.readInt64();
            } else if (tag == 16) {
                nanos = input.readInt32();
            } else {
                input.skipField(tag);
            }
        }
        return new Timestamp(seconds, nanos);
    }

    public String name() {
        return name;
    }

    public Timestamp readTime() {
        return readTime;
    }

    public Direction direction() {
        return direction;
    }
}
