/*
 * Writes a scanned NFC UUID into the task filter's search field and moves the cursor to the end of
 * the new text; NfcClickListener posts it to that field.
 */
package gmail.com.snapfixapp.activity;

class SetTextRunnable implements Runnable {
    private final NfcClickListener outer;
    private final String nfcUuid;

    SetTextRunnable(NfcClickListener listener, String uuid) {
        outer = listener;
        nfcUuid = uuid;
    }

    @Override
    public void run() {
        outer.activity.binding20.filterPanel.searchEditText.setText(nfcUuid);
        outer.activity.binding20.filterPanel.searchEditText.setSelection(outer.activity.binding20.filterPanel.searchEditText.length());
    }
}
