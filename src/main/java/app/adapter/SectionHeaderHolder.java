package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import gmail.com.snapfixapp.R.ViewIds;

import pokercc.android.expandablerecyclerview.ExpandableAdapter;

/**
 * Expandable-list header holder. The card, title, arrow and icon views are looked up once, when
 * the holder is created.
 */
class SectionHeaderHolder extends ExpandableAdapter.ViewHolder {
    TextView titleView;
    ImageView arrowView;
    ImageView iconView;
    MaterialCardView headerCard;

    SectionHeaderHolder(View v) {
        super(v);
        titleView = v.findViewById(ViewIds.txtHeaderName);
        arrowView = v.findViewById(ViewIds.ivArrow);
        iconView = v.findViewById(ViewIds.ivHeaderIcon);
        headerCard = (MaterialCardView) v.findViewById(ViewIds.layoutHeader);
    }
}
