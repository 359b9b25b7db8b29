package client;

/** The caller's listener. */
public interface EventListener {
}
