package collect;

public final class SetFactory {
}
