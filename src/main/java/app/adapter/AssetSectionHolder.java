/*
 * Holds one expandable asset section's views: four nested RecyclerViews and a no-data TextView.
 * Each is found by id once in the constructor, so binding code reads fields instead of searching
 * the view tree.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;

import pokercc.android.expandablerecyclerview.ExpandableAdapter;

class AssetSectionHolder extends ExpandableAdapter.ViewHolder {
    RecyclerView galleryList;
    RecyclerView detailsList;
    RecyclerView attributesList;
    RecyclerView documentsList;
    TextView noDataView;

    AssetSectionHolder(View v) {
        super(v);
        galleryList = v.findViewById(R.id.rvAssetGallery);
        detailsList = v.findViewById(R.id.rvAssetDetails);
        attributesList = v.findViewById(R.id.rvCustomAttributes);
        documentsList = v.findViewById(R.id.rvDocuments);
        noDataView = v.findViewById(R.id.txtNoData);
    }
}
