/*
 * Maps contact-data MIME types to the column that holds each value, for rows in the platform
 * contacts provider.
 */
package app.util

class ContactMimeTypes {
    companion object {
        private val whatsAppEntry = "vnd.android.cursor.item/vnd.com.whatsapp.profile" to "data1"
        private val telegramEntry = "vnd.android.cursor.item/vnd.org.telegram.messenger.android.profile" to "data1"
        private val signalEntry = "vnd.android.cursor.item/vnd.org.thoughtcrime.securesms.contact" to "data1"
        val emailEntry = "vnd.android.cursor.item/email_v2" to "data1"
        val phoneEntry = "vnd.android.cursor.item/phone_v2" to "data1"
        /**
         * The map holds five distinct keys that all point to data1. The email and phone pairs are
         * also exposed on their own.
         */
        val mimeColumns = mapOf(whatsAppEntry, telegramEntry, signalEntry, emailEntry, phoneEntry)
    }
}
