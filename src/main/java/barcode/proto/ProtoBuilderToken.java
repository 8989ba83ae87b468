package barcode.proto;

/** Parameter type of the package-private builder constructors. */
final class ProtoBuilderToken {
}
