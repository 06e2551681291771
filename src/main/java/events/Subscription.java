package events;

/**
 * A running listening that can be stopped.
 */
public interface Subscription {
    void dispose();
}
