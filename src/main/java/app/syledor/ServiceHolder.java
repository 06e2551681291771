package app.syledor;

import callback.Provider;

/**
 * Wraps a JobDetailFragment so it can be passed where a Provider is expected.
 */
public final class ServiceHolder implements Provider {

    public final JobDetailFragment service;

    public ServiceHolder(JobDetailFragment service) {
        this.service = service;
    }
}
