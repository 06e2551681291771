package callback;

/**
 * Marks what a chat screen hands to its sheets (ProviderHolder, ServiceHolder).
 */
public interface Provider {
}
