package app.syledor;

import callback.Provider;

/**
 * Wraps an ApiClient so it can be passed where a Provider is expected.
 */
public final class ServiceHolder implements Provider {

    public final ApiClient service;

    public ServiceHolder(ApiClient service) {
        this.service = service;
    }
}
