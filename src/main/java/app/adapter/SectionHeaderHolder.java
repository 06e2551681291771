/*
 * Holds an expandable section header row's views: a title, arrow and icon images, and the header
 * card. Each is found by id once in the constructor. The card lookup is cast, so that id must be a
 * MaterialCardView.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import gmail.com.snapfixapp.R;

import pokercc.android.expandablerecyclerview.ExpandableAdapter;

class SectionHeaderHolder extends ExpandableAdapter.ViewHolder {
    TextView titleView;
    ImageView arrowView;
    ImageView iconView;
    MaterialCardView headerCard;

    SectionHeaderHolder(View v) {
        super(v);
        titleView = v.findViewById(R.id.txtHeaderName);
        arrowView = v.findViewById(R.id.ivArrow);
        iconView = v.findViewById(R.id.ivHeaderIcon);
        headerCard = (MaterialCardView) v.findViewById(R.id.layoutHeader);
    }
}
