/*
 * Receiving side of the settings callback interface. It registers under the ISettingsCallbacks
 * descriptor and turns incoming transactions into onSettingsResult calls that subclasses
 * implement.
 */
package app.location;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.LocationSettingsResult;

public abstract class SettingsCallbackStub extends BinderStub implements SettingsCallbacks {

    public SettingsCallbackStub() {
        super("com.google.android.gms.location.internal.ISettingsCallbacks");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Code 1 carries one LocationSettingsResult parcelable. Any other code returns false,
        // which reports the transaction as unhandled.
        switch (code) {
            case 1:
                LocationSettingsResult result = (LocationSettingsResult) ParcelReader.readParcelable(data, LocationSettingsResult.CREATOR);
                ParcelReader.finishRead(data);
                onSettingsResult(result);

                return true;
        }
        return false;
    }
}
