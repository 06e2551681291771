package gmail.com.snapfixapp.viewModels;

import android.app.Application;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.data.ContactRepository;

import gmail.com.snapfixapp.model.Contact;

import java.util.List;

/**
 * The phone's contacts for the contact lists. getContacts(uri, …) starts a load on the
 * repository's worker; the list arrives once through getContacts(), and getProgress() reads 0
 * while it loads and 1 when it is done.
 */
public class ContactViewModel extends AndroidViewModel {

    private final ContactRepository contactRepository;

    public ContactViewModel(@NonNull Application application) {
        super(application);
        contactRepository = new ContactRepository(application);
    }

    public void getContacts(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        contactRepository.loadContacts(uri, projection, selection, selectionArgs, sortOrder);
    }

    public LiveData<List<Contact>> getContacts() {
        return contactRepository.getContacts();
    }

    public LiveData<Integer> getProgress() {
        return contactRepository.getLoadingStatus();
    }
}
