/*
 * Base for location calls run through a client. Each operation is bound to LocationServices.API
 * and the given client, b narrows its argument to i_2 before the superclass sees it, and g hands
 * the Status back as the result.
 */
package app.location;

import com.google.android.gms.common.api.Status;

abstract class ClientOperation extends com.google.android.gms.common.api.internal.d_2 {
    public ClientOperation(com.google.android.gms.common.api.d_2 googleApiClient) {
        super(LocationServices.API, googleApiClient);
    }

    @Override
    public final void b(Object obj) {
        super.b((com.google.android.gms.common.api.i_2) obj);
    }

    @Override
    public final com.google.android.gms.common.api.i_2 g(Status status) {
        return status;
    }
}
