/*
 * Carries a JobDetailFragment.ChatAdapter.RequestCallback as a Provider in one final field.
 */
package app.syledor;

import callback.Provider;

public final class ProviderHolder implements Provider {

    public final JobDetailFragment.ChatAdapter.RequestCallback handler;

    public ProviderHolder(JobDetailFragment.ChatAdapter.RequestCallback handler) {
        this.handler = handler;
    }
}
