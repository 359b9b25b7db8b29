package media;

public final class Constants {
    public static final int MAX_FIELDS = 100;
}
