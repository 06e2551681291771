/*
 * Loads device contacts from the Android contacts provider on one background thread and publishes
 * them through LiveData. loadContacts queues a job that stores the sort order and runs
 * queryContacts. That job reads IDs and display names, then fills each contact's MIME-type map and
 * phone numbers with extra provider queries, and posts the list. loadingStatus is posted 0 when a
 * load starts and 1 just before the contacts are posted. Callers observe both values through
 * getLoadingStatus and getContacts.
 */
package app.data

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.util.Log
import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import app.util.ContactMimeTypes
import gmail.com.snapfixapp.model.Contact
import java.util.LinkedHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class ContactRepository(
    private val context: Context
) {
    private val contactsLiveData = MutableLiveData<List<Contact>>()
    /**
     * Keys are the MIME types used in the IN filter; values are the Data columns read for each
     * type. setMimeTypeMap can replace the map.
     */
    private var mimeTypeMap: Map<String, String> = ContactMimeTypes.mimeColumns
    /**
     * Column used for a row whose MIME type is not a key of mimeTypeMap.
     */
    private var dataColumn: String = "data1"
    private val batchSize=5
    private val loadingStatus = MutableLiveData<Int>()
    /**
     * One thread runs queued loads one after another, so querySortOrder is written and read on the
     * same thread.
     */
    private val executor: Executor = Executors.newSingleThreadExecutor()
private var contactCount:Int=0
    /**
     * Default order until loadContacts supplies its sortOrder.
     */
    private var querySortOrder: String = ContactsContract.Contacts.DISPLAY_NAME + " ASC"
    @WorkerThread
    private fun queryContacts(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?
    ) {
        // postValue lets this run off the main thread; observers see 0 before any provider query
        // starts.
        loadingStatus.postValue(0)
        contactCount= getContactCount(context)

        // Results are ordered by the sort order passed to loadContacts.
        val cursor = context.contentResolver.query(
            uri,
            projection,
            selection,
            selectionArgs,
            querySortOrder
        )
        // If the provider returns no cursor, nothing is posted and loadingStatus stays at 0.
        cursor?.let {
            val contacts = mutableListOf<Contact>()
            while (cursor.moveToNext()) {
                // Mapping cursor to Contact objects
                val id = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID))
                val contact = Contact()
                contact.id = id
                contact.name =
                    if (cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)) != null) {
                        cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                    } else {
                        "NA"
                    }

                contacts.add(contact)
            }

            // These lookups run after the main cursor is fully read and cost two more provider
            // queries per contact, so 100 contacts need 200 extra queries.
            for (contact in contacts) {
                contact.profiles =getContactProfiles(contact.id.toString() )
                contact.numbers=getPhoneNumbers(contact.id.toString())

            }
            loadingStatus.postValue(1)
            contactsLiveData.postValue(contacts)
        }
        cursor?.close()
    }
    /**
     * Returns one "?" per MIME type, separated by commas; size 3 gives "?,?,?". For size 0 or
     * less, repeat does nothing and a single "?" is still returned.
     */
    private fun buildPlaceholders(size:Int):String {
        val builder = StringBuilder()
        builder.append("?")
        repeat(size - 1) { builder.append(",?") }
        return builder.toString()
    }
    /**
     * Returns every NUMBER value of the Phone rows for contactId in provider order, duplicates
     * included.
     */
    private fun getPhoneNumbers(contactId: String): List<String> {
        val cursor = context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            null,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
            arrayOf(contactId),
            null
        )

        val phoneNumbers = mutableListOf<String>()
        while (cursor?.moveToNext() == true) {
            val phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
            phoneNumbers.add(phoneNumber)
        }
        cursor?.close()
        return phoneNumbers
    }
    /**
     * Counts rows of Contacts.CONTENT_URI, asking only for _ID; returns 0 when the cursor is null.
     */
    @SuppressLint("Range")
    fun getContactCount(context: Context):Int {
        var count = 0
        val contentResolver: ContentResolver = context.contentResolver
        val projection = arrayOf(ContactsContract.Contacts._ID)
        val cursor: Cursor? = contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            projection,
            null,
            null,
            null
        )
        if (cursor != null) {
            count = cursor.count
        }
        cursor?.close()
        Log.e("getContactCount",count.toString())
        return count
    }
    fun getContacts(): MutableLiveData<List<Contact>> {
        return contactsLiveData


    }

    /**
     * Returns at once; the query runs later on the executor, and a call made during a running load
     * waits behind it.
     */
    fun loadContacts(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String
    ) {
        executor.execute {
            querySortOrder = sortOrder
            queryContacts(uri, projection, selection, selectionArgs)
        }
    }

    fun getLoadingStatus(): MutableLiveData<Int> {
        return loadingStatus
    }
    /**
     * Returns the same values getContactProfiles reads, but as a list in cursor order, so several
     * rows of one MIME type all stay.
     */
    fun getDataValues(contactId: String): List<String> {

        // MIMETYPE sits at index 0 ahead of the mapped columns, which is why getString(0) below
        // gives each row's MIME type.
        val projection: Array<String> = arrayOf(ContactsContract.Data.MIMETYPE, *mimeTypeMap.values.toTypedArray())
        val phoneNumberClause = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " IN ( " +
    buildPlaceholders(mimeTypeMap.size) + ") "
        // contactId binds to the first "?", then each MIME type binds to one placeholder built
        // from the same map size.
        val selectionArgs = arrayOf(contactId, *mimeTypeMap.keys.toTypedArray())

        val dataList = mutableListOf<String>()
        val cursor = context.contentResolver.query(ContactsContract.Data.CONTENT_URI, projection, phoneNumberClause, selectionArgs, null)
        while (cursor != null && cursor.moveToNext()) {
            val mimeTypeVal = cursor.getString(0)
            val columnName =
                if (mimeTypeMap.containsKey(mimeTypeVal)) mimeTypeMap[mimeTypeVal]!!
                else dataColumn
            val columnIndex = cursor.getColumnIndex(columnName)
            if (columnIndex != -1) {
                val mimeTypeData = cursor.getString(columnIndex)
                dataList.add(
                    mimeTypeData
                )
            } else {
                // A mapped column missing from the cursor ends the method with this exception
                // instead of skipping the row.
                throw Exception("Couldn't find " + mimeTypeVal + " column in CONTENT_URI.")
            }
        }
        cursor?.close()
        return dataList
    }
    @SuppressLint("Range")
    fun getContactProfiles(contactId: String):   MutableMap<String, String> {
        val linkedHashMap: MutableMap<String, String> = LinkedHashMap()

        val projection: Array<String> = arrayOf(ContactsContract.Data.MIMETYPE, *mimeTypeMap.values.toTypedArray())
        val phoneNumberClause = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " IN ( " +
buildPlaceholders( mimeTypeMap.size )+") "
        val selectionArgs = arrayOf(contactId, *mimeTypeMap.keys.toTypedArray())

        val cursor = context.contentResolver.query(ContactsContract.Data.CONTENT_URI, projection, phoneNumberClause, selectionArgs, null)
        while (cursor != null && cursor.moveToNext()) {
            val mimeTypeVal = cursor.getString(0)
            val columnName =
                if (mimeTypeMap.containsKey(mimeTypeVal)) mimeTypeMap[mimeTypeVal]!!
                else dataColumn
            val columnIndex = cursor.getColumnIndex(columnName)
            if (columnIndex != -1) {
                val mimeTypeData = cursor.getString(columnIndex)

                linkedHashMap[mimeTypeVal] =  mimeTypeData
            } else {
                throw Exception("Couldn't find " + mimeTypeVal + " column in CONTENT_URI.")
            }
        }
        cursor?.close()
        return linkedHashMap
    }

    /**
     * The new map is used by the next projection and IN filter built in getDataValues or
     * getContactProfiles.
     */
    fun setMimeTypeMap(mimeTypeMap:Map<String,String>) {
        this.mimeTypeMap = mimeTypeMap
    }

}
