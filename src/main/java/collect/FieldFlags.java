package collect;

public final class FieldFlags {
}
