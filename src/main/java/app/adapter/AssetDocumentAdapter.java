/*
 * Shows a list of asset documents, one row per entry: each row displays the document's URL as its
 * text and an icon chosen by the document type, and tapping the row's card opens that URL through
 * an ACTION_VIEW intent. The holder looks up its entry in the adapter's documents list at tap
 * time, so a tap acts on whatever entry currently sits at that row's position.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.AssetDocument;

import java.util.ArrayList;

public class AssetDocumentAdapter extends RecyclerView.Adapter<AssetDocumentAdapter.DocumentHolder> {

    /**
     * Backing list, kept by reference; a null list yields zero rows.
     */
    ArrayList<AssetDocument> documents;

    public AssetDocumentAdapter(ArrayList<AssetDocument> documents) {
        this.documents = documents;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(DocumentHolder holder, @SuppressLint("RecyclerView") int position) {
        AssetDocumentAdapter.DocumentHolder documentHolder = holder;
        documentHolder.documentName.setText(documents.get(position).getDocumentURL());

        // Only entries whose type equals AssetDocument.ASSET_DOCUMENT get the PDF icon; every
        // other type gets the link icon.
        if(documents.get(position).getDocumentType().equals(AssetDocument.ASSET_DOCUMENT)) {
            documentHolder.icon.setImageResource(R.drawable.ic_pdf_red_png);
        } else {
            documentHolder.icon.setImageResource(R.drawable.ic_document_link);
        }
    }

    @Override
    public DocumentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DocumentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_document_asset, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.documents == null ? 0 : this.documents.size();
    }

    /**
     * Returning the position gives every row its own view type, so a holder is reused only for the
     * same position; onCreateViewHolder ignores the type and inflates the same layout each time.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class DocumentHolder extends RecyclerView.ViewHolder {

        TextView documentName;
        ImageView icon;
        LinearLayoutCompat card;

        DocumentHolder(View itemView) {
            super(itemView);
            documentName = itemView.findViewById(R.id.tvDocumentName);
            icon = itemView.findViewById(R.id.ivDocumentIcon);
            card = itemView.findViewById(R.id.cardDocument);
            card.setOnClickListener(view -> openDocument(view));
        }

        private void openDocument(View view) {
            // NO_POSITION means the holder is no longer tied to an adapter position, for example
            // during a removal, and indexing documents with it would fail.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            String uri = documents.get(getAdapterPosition()).getDocumentURL();
            // Links stored without a scheme are opened as http
            if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
                uri = "http://" + uri;
            }
            // The tapped view's context starts the activity, and the system picks the app that
            // handles the URI.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            view.getContext().startActivity(browserIntent);
        }
    }
}
