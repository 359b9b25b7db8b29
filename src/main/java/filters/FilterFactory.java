package filters;

import collect.FieldFlags;

public final class FilterFactory {
    public static final FieldFlags defaultFlags = new FieldFlags();
}
