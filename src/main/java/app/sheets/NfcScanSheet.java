/*
 * Shows a bottom sheet that waits for an NFC tag and reports the outcome through
 * ScanResultCallback. onActivityCreated calls startNfcScan, which wires the close and cancel views
 * to report failure and turns on reader mode for the host activity. When a tag arrives, its id
 * becomes a lowercase hex string and any NDEF text record is decoded, then the callback runs on
 * the UI thread and the sheet dismisses. onDismiss turns reader mode off again.
 */
package app.sheets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.util.AnalyticsTracker;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.EditChecklistActivity;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class NfcScanSheet extends BottomSheetDialogFragment {

    public interface ScanResultCallback {
        void onScanResult(boolean isSuccess, String data, String message, String toastMessage);
    }

    private ScanResultCallback resultCallback;
    private Button cancelButton;
    private ImageView closeButton;
    private NfcAdapter nfcAdapter;
    private View contentView;
    /**
     * When false and the host is EditChecklistActivity, a successful scan calls
     * setReorderEnabled(false) on it before reporting.
     */
    private boolean standalone;

    /**
     * Used when the framework re-creates the fragment; it leaves resultCallback null, which
     * onActivityCreated answers by dismissing.
     */
    public NfcScanSheet() {
    }

    public NfcScanSheet(ScanResultCallback callback, boolean standalone) {
        this.resultCallback = callback;
        this.standalone = standalone;
    }

    private void startNfcScan() {
        // contentView is set in onCreateView, so this must run after it.
        cancelButton = contentView.findViewById(R.id.btn_cancel);
        closeButton = contentView.findViewById(R.id.ivCloseBottomSheet);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().logEvent(requireContext(),
                        "a_checklist_nfc_scan_cancel");
                resultCallback.onScanResult(false, null, null,
                        requireContext().getString(R.string.message_nfc_scanning_fail));
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().logEvent(requireContext(),
                        "a_checklist_nfc_scan_cancel");
                resultCallback.onScanResult(false, null, null,
                        requireContext().getString(R.string.message_nfc_scanning_fail));
                dismiss();
            }
        });

        // Without an NFC adapter no reading starts, and the sheet then closes only through the
        // close or cancel view.
        nfcAdapter = NfcAdapter.getDefaultAdapter(getContext());
        if (nfcAdapter != null) {
            // The reader callback is not called on the UI thread, which is why the result is
            // posted back with runOnUiThread.
            nfcAdapter.enableReaderMode(getActivity(), new NfcAdapter.ReaderCallback() {
                @Override
                public void onTagDiscovered(Tag tag) {
                    StringBuilder id = new StringBuilder();
                    // Each id byte is masked to 0–255 and padded to two hex digits. Example: bytes
                    // 0x0A and 0xFB give "0a" and "fb", so the id is "0afb".
                    for (int i = 0; i < tag.getId().length; i++) {
                        String s = Integer.toHexString(tag.getId()[i] & 0xFF);
                        if (s.length() == 1) s = "0" + s;
                        id.append(s);
                    }
                    String data = "";
                    NdefMessage ndefMessage;
                    Ndef ndef = Ndef.get(tag);
                    // Uses the NDEF message cached when the tag was found, so the tag is not read
                    // again; a tag without NDEF leaves data empty.
                    if (ndef != null && (ndefMessage = ndef.getCachedNdefMessage()) != null) {
                        NdefRecord[] records = ndefMessage.getRecords();
                        if (records != null) {
                            // Every well-known text record is decoded and overwrites data, so the
                            // last one wins; a decoding failure keeps the earlier value.
                            for (NdefRecord record : records) {
                                if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN
                                        && Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)) {
                                    try {
                                        data = readNdefText(record);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    final String nfcData = data;
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null && !standalone
                                    && getActivity() instanceof EditChecklistActivity) {
                                ((EditChecklistActivity) getActivity()).setReorderEnabled(false);
                            }
                            // The hex tag id is passed as the data argument and the decoded text
                            // as the message argument.
                            resultCallback.onScanResult(true, id.toString(), nfcData,
                                    requireContext().getString(R.string.message_nfc_tag_add_success));
                            dismiss();
                        }
                    });
                }
            }, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B
                    | NfcAdapter.FLAG_READER_NFC_F | NfcAdapter.FLAG_READER_NFC_V,
                    null);
        }
    }

    // The first payload byte holds the encoding flag and the language code length
    private String readNdefText(NdefRecord record) throws UnsupportedEncodingException {
        // Example: a first byte of 0x02 has bit 7 clear, so UTF-8 with a 2-byte language code, and
        // the text starts at offset 3; with bit 7 set the text is read as UTF-16.
        byte[] payload = record.getPayload();
        if (payload == null || payload.length == 0) {
            return "";
        }
        String encoding = (payload[0] & 128) == 0 ? "UTF-8" : "UTF-16";
        int languageCodeLength = payload[0] & 63;
        // A language length that runs past the payload returns empty instead of building a String
        // from a bad offset.
        if (languageCodeLength + 1 > payload.length) {
            return "";
        }
        return new String(payload, languageCodeLength + 1,
                payload.length - languageCodeLength - 1, encoding);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetBehavior behavior = BottomSheetBehavior.from(
                        (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet));
                // With collapsed skipped, dragging down hides the sheet rather than leaving it at
                // peek height.
                behavior.setSkipCollapsed(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null && resultCallback == null) {
            dismiss();
            return;
        }
        // Not cancellable, so back press and outside taps do not close it; the close and cancel
        // views report failure before dismissing.
        setCancelable(false);
        startNfcScan();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.bottom_sheet_scan_nfc_tag, container, false);
        return contentView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Turns reader mode off so the activity stops receiving tag callbacks once the sheet is
        // gone.
        if (nfcAdapter != null) {
            nfcAdapter.disableReaderMode(requireActivity());
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() != null && getContext() != null) {
            // Reports this sheet as the current screen to Firebase Analytics each time it starts.
            FirebaseAnalytics.getInstance(getContext())
                    .setCurrentScreen(getActivity(), "task_nfc_scan_dialog_app_screen",
                            NfcScanSheet.class.getSimpleName());
        }
    }
}
