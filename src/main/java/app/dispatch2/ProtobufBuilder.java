package app.dispatch2;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

/**
 * The protobuf settings of one descriptor field (its tag and how ints are encoded); build() gives
 * the @Protobuf value that FieldDescriptorBuilder.withProperty stores for the field.
 */
public final class ProtobufBuilder {
    public int tag;
    public Protobuf.IntEncoding intEncoding = Protobuf.IntEncoding.DEFAULT;

    public Protobuf build() {
        return new AtProtobuf().tag(tag).intEncoding(intEncoding).build();
    }
}
