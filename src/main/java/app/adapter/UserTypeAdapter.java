/*
 * Spinner adapter that shows each UserType's name in a row inflated from item_spinner_industry.
 * getView inflates a fresh row on every call and ignores the recycled view it is given.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.UserType;

import java.util.ArrayList;

public class UserTypeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<UserType> userTypes;

    public UserTypeAdapter(Context context, ArrayList<UserType> userTypes) {
        this.userTypes = userTypes;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return userTypes.size();
    }

    /**
     * getItem returns null and getItemId returns 0 for every position, so callers map the selected
     * position to their own userTypes list.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * BaseAdapter builds the drop-down view from getView, so drop-down rows look the same as the
     * selected row.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(position, convertView, parent);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View rowView = inflater.inflate(R.layout.item_spinner_industry, null);
        TextView titleText = rowView.findViewById(R.id.tvBusiness);
        titleText.setText(userTypes.get(i).getName());
        return rowView;
    }
}
