package app.syledor;

import callback.Provider;

/**
 * Wraps a RequestCallback so it can be passed where a Provider is expected.
 */
public final class ProviderHolder implements Provider {

    public final ApiClient.ChatAdapter.RequestCallback handler;

    public ProviderHolder(ApiClient.ChatAdapter.RequestCallback handler) {
        this.handler = handler;
    }
}
