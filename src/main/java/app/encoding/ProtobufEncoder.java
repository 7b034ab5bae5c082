/*
 * Serializes objects into protobuf wire format by writing each field's tag and payload directly to
 * the current output stream. encodeObject dispatches on the value's runtime type. Strings, byte
 * arrays, numbers and booleans are written inline, collections repeat the same field, and maps
 * become nested key/value entries. Other objects go to a registered object encoder, a registered
 * value encoder, an enum number, or the fallback encoder. Nested messages get their length prefix
 * by encoding once into a CountingOutputStream, with output swapped for that pass and restored
 * afterwards, then encoding again into the real stream.
 */
package app.encoding;

import com.google.firebase.encoders.EncodingException;
import app.descriptor.Encoder;
import app.descriptor.FieldDescriptor;
import app.descriptor.FieldDescriptorBuilder;
import app.descriptor.ObjectEncoder;
import app.descriptor.ObjectEncoderContext;
import app.descriptor.ValueEncoder;
import app.dispatch2.ProtobufBuilder;
import app.diy3.JsonUtils;
import app.encoding.util.DefaultObjectEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;

/**
 * Writes protobuf wire format straight to output. Each field's number comes from its Protobuf
 * config, and fields without one throw EncodingException.
 */
public final class ProtobufEncoder implements ObjectEncoderContext {

    public final Map objectEncoders;
    public final Map valueEncoders;
    public final ObjectEncoder fallbackEncoder;
    public OutputStream output;
    /**
     * One shared context serves every value-encoder call. encodeObject resets its field, skip flag
     * and alreadyEncoded before each use.
     */
    public final ValueEncoderContext valueContext = new ValueEncoderContext(this);

    public ProtobufEncoder(ByteArrayOutputStream byteArrayOutputStream, Map objectEncoders, Map valueEncoders,
                    ObjectEncoder fallbackEncoder) {
        this.output = byteArrayOutputStream;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final FieldDescriptor KEY_FIELD;
    public static final FieldDescriptor VALUE_FIELD;
    public static final DefaultObjectEncoder DEFAULT_CONFIG;

    static {
        // KEY_FIELD and VALUE_FIELD are built with tags 1 and 2 under the names key and value.
        FieldDescriptorBuilder keyBuilder = FieldDescriptor.builder("key");
        ProtobufBuilder keyProtobuf = new ProtobufBuilder();
        keyProtobuf.tag = 1;
        KEY_FIELD = JsonUtils.fieldOf(keyProtobuf, keyBuilder);
        FieldDescriptorBuilder valueBuilder = FieldDescriptor.builder("value");
        ProtobufBuilder valueProtobuf = new ProtobufBuilder();
        valueProtobuf.tag = 2;
        VALUE_FIELD = JsonUtils.fieldOf(valueProtobuf, valueBuilder);
        DEFAULT_CONFIG = new DefaultObjectEncoder(1);
    }

    /**
     * Reads the field number from the Protobuf entry of the field's properties. A field without
     * one cannot be tagged, so encoding it fails with EncodingException.
     */
    public static int getFieldNumber(FieldDescriptor field) {
        Protobuf annotation = (Protobuf) field.properties.get(Protobuf.class);
        if (annotation == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        return ((ProtobufConfig) annotation).tag;
    }

    /**
     * The put methods pass skipDefaults true, so a zero, false, empty or null value writes nothing
     * at all.
     */
    @Override
    public final ObjectEncoderContext putLong2(FieldDescriptor field, long value) throws IOException {
        encodeLong(field, value, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext putInt3(FieldDescriptor field, int value) throws IOException {
        encodeInt(field, value, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext putDouble2(FieldDescriptor field, double value) throws IOException {
        encodeDouble(field, value, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext putObject(FieldDescriptor field, Object value) throws IOException {
        encodeObject(field, value, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext putBoolean(FieldDescriptor field, boolean value) throws IOException {
        encodeInt(field, value ? 1 : 0, true);
        return this;
    }

    /**
     * skipDefaults drops zero and empty values at this level only. Collection elements and map
     * entries are always written with false, so a list [0, 0] yields two entries for the same
     * field.
     */
    public final ProtobufEncoder encodeObject(FieldDescriptor field, Object value, boolean skipDefaults)
            throws IOException {
        if (value == null) {
            return this;
        }

        if (value instanceof CharSequence) {
            CharSequence charSequence = (CharSequence) value;
            if (skipDefaults && charSequence.length() == 0) {
                return this;
            }
            int fieldNumber = getFieldNumber(field);
            // A tag is the field number shifted left three bits plus the wire type, and 2 marks a
            // length-delimited payload. Field 1 gives 0x0A, followed by the UTF-8 byte count and
            // the bytes.
            writeVarint32((fieldNumber << 3) | 2);
            byte[] stringBytes = charSequence.toString().getBytes(UTF_8);
            writeVarint32(stringBytes.length);
            output.write(stringBytes);
        } else if (value instanceof Collection) {
            Collection coll = (Collection) value;
            for (Object o : coll) {
                encodeObject(field, o, false);
            }
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                // Each map entry is encoded as a nested message through DEFAULT_CONFIG and
                // repeated under the map's own field.
                encodeNested(DEFAULT_CONFIG, field, entry, false);
            }
        } else if (value instanceof Double) {
            Double d = (Double) value;
            encodeDouble(field, d, skipDefaults);
        } else if (value instanceof Float) {
            float f = (Float) value;
            if (skipDefaults && f == 0) {
                return this;
            }
            int fieldNumber = getFieldNumber(field);
            writeVarint32((fieldNumber << 3) | 5);
            byte[] out = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(f).array();
            output.write(out);
        } else if (value instanceof Number) {
            Number number = (Number) value;
            encodeLong(field, number.longValue(), skipDefaults);
        } else if (value instanceof Boolean) {
            Boolean b = (Boolean) value;
            encodeInt(field, b ? 1 : 0, skipDefaults);
        } else if (value instanceof byte[]) {
            byte[] b = (byte[]) value;
            if (skipDefaults && b.length == 0) {
                return this;
            }
            int fieldNumber = getFieldNumber(field);
            writeVarint32((fieldNumber << 3) | 2);
            writeVarint32(b.length);
            output.write(b);
        } else {
            // Lookups use the exact runtime class, so a subclass of a registered class falls
            // through to the next check.
            Class<?> clazz = value.getClass();
            ObjectEncoder objectEncoder = (ObjectEncoder) objectEncoders.get(clazz);
            if (objectEncoder != null) {
                encodeNested(objectEncoder, field, value, skipDefaults);
                return this;
            }
            Encoder valueEncoder = (ValueEncoder) valueEncoders.get(value.getClass());
            if (valueEncoder != null) {
                ValueEncoderContext ctx = valueContext;
                ctx.alreadyEncoded = false;
                ctx.field = field;
                ctx.skipDefault = skipDefaults;
                valueEncoder.encode(value, ctx);
            } else if (value instanceof ProtoEnum) {
                ProtoEnum protoEnum = (ProtoEnum) value;
                // Enums always skip zero, whatever skipDefaults says, so an enum with number or
                // ordinal 0 is never written.
                encodeInt(field, protoEnum.getNumber(), true);
            } else if (value instanceof Enum<?>) {
                encodeInt(field, ((Enum<?>) value).ordinal(), true);
            } else {
                // Anything unmatched goes to the fallback encoder as a nested message.
                encodeNested(fallbackEncoder, field, value, skipDefaults);
            }
        }
        return this;
    }

    /**
     * Writes a 32-bit value in the form chosen by the field's config type. A type outside the
     * three cases writes nothing.
     */
    public final void encodeInt(FieldDescriptor field, int value, boolean skipDefaults) throws IOException {
        if (skipDefaults && value == 0) {
            return;
        }
        Protobuf annotation = (Protobuf) field.properties.get(Protobuf.class);
        if (annotation == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        ProtobufConfig protobufSettings = (ProtobufConfig) annotation;
        int fieldNumber = protobufSettings.tag;
        switch (protobufSettings.type) {
            case VARINT:
                writeVarint32(fieldNumber << 3);
                // VARINT is wire type 0, so the tag is just the shifted field number. A negative
                // value is emitted in its unsigned 32-bit form, which takes five bytes.
                writeVarint32(value);
                break;

            case ZIGZAG:
                writeVarint32(fieldNumber << 3);
                // ZigZag maps signed values to unsigned ones so small magnitudes stay short. For
                // -1 the result is (-2) ^ (-1) = 1, and 1 becomes 2.
                writeVarint32((value << 1) ^ (value >> 31));
                break;

            case FIXED:
                writeVarint32((fieldNumber << 3) | 5);
                byte[] out = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
                output.write(out);
                break;
        }
    }

    /**
     * Follows the same scheme as encodeInt with 64-bit payloads. The FIXED case uses wire type 1
     * and eight little-endian bytes.
     */
    public final void encodeLong(FieldDescriptor field, long value, boolean skipDefaults) throws IOException {
        if (skipDefaults && value == 0) {
            return;
        }
        Protobuf annotation = (Protobuf) field.properties.get(Protobuf.class);
        if (annotation == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        ProtobufConfig protobufSettings = (ProtobufConfig) annotation;
        int fieldNumber = protobufSettings.tag;
        switch (protobufSettings.type) {
            case VARINT:
                writeVarint32(fieldNumber << 3);
                writeVarint64(value);
                break;

            case ZIGZAG:
                writeVarint32(fieldNumber << 3);
                writeVarint64((value << 1) ^ (value >> 63));
                break;

            case FIXED:
                writeVarint32((fieldNumber << 3) | 1);
                byte[] out = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array();
                output.write(out);
                break;
        }
    }

    /**
     * A double uses wire type 1 and eight little-endian bytes. Only 0.0 and -0.0 compare equal to
     * 0 and count as default.
     */
    public final void encodeDouble(FieldDescriptor field, double value, boolean skipDefaults) throws IOException {
        if (skipDefaults && value == 0) {
            return;
        }
        int fieldNumber = getFieldNumber(field);
        writeVarint32((fieldNumber << 3) | 1);
        byte[] out = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(value).array();
        output.write(out);
    }

    // Encodes once into a counting stream to learn the length prefix, then encodes for real.
    public final void encodeNested(ObjectEncoder encoder, FieldDescriptor field, Object value, boolean skipDefaults)
            throws IOException {
        long size;
        try (CountingOutputStream countingStream = new CountingOutputStream()) {
            OutputStream originalOutput = output;
            // Swapping output sends the first pass to the counter. The finally block restores the
            // real stream even when the encoder throws.
            output = countingStream;
            try {
                encoder.encode(value, this);
            } finally {
                output = originalOutput;
            }
            size = countingStream.bytesWritten;
        }

        // An empty nested message is dropped when skipping defaults. Otherwise the tag, the length
        // and the second pass follow. The encoder runs twice and must write the same bytes both
        // times, and each nesting level doubles the runs of the encoders beneath it.
        if (skipDefaults && size == 0) {
            return;
        }
        int fieldNumber = getFieldNumber(field);
        writeVarint32((fieldNumber << 3) | 2);
        writeVarint64(size);
        encoder.encode(value, this);
    }

    /**
     * Emits seven bits per byte, low group first, with the high bit set on every byte except the
     * last, so 300 becomes 0xAC 0x02. The unsigned shift makes a negative input end after five
     * bytes.
     */
    public final void writeVarint32(int v) throws IOException {
        while ((v & ~0x7F) != 0) {
            output.write((v & 0x7F) | 0x80);
            int unsignedDown = v >>> 7;
            v = unsignedDown;
        }
        output.write(v & 0x7F);
    }

    /**
     * A negative long goes through the same loop and takes ten bytes.
     */
    public final void writeVarint64(long v) throws IOException {
        while ((v & ~0x7FL) != 0) {
            output.write(((int) v & 0x7F) | 0x80);
            long unsignedDown = v >>> 7;
            v = unsignedDown;
        }
        output.write((int) v & 0x7F);
    }
}
