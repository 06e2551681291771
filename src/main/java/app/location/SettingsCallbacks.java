/*
 * Binder interface with a single call, onSettingsResult, which carries a LocationSettingsResult
 * and may throw RemoteException.
 */
package app.location;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.location.LocationSettingsResult;

public interface SettingsCallbacks extends IInterface {
    void onSettingsResult(LocationSettingsResult locationSettingsResult) throws RemoteException;
}
