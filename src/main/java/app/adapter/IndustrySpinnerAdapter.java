/*
 * Adapts industries for a spinner: position 0 is a fixed prompt row and position i shows industry
 * i - 1.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.IndustryRolesTemplates;

import java.util.ArrayList;

public class IndustrySpinnerAdapter extends BaseAdapter {


    private Context context;
    private ArrayList<IndustryRolesTemplates> industries;
    private LayoutInflater inflater;

    public IndustrySpinnerAdapter(Context context, ArrayList<IndustryRolesTemplates> industries) {
        this.context = context;
        this.industries = industries;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // One extra row for the prompt, so an empty list still shows the prompt alone.
        return industries.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        // Rows carry no item or id; as getView shows, position p corresponds to industries.get(p -
        // 1).
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public boolean isEnabled(int position) {
        // The prompt row cannot be picked.
        if (position == 0)
            return false;
        else
            return true;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // BaseAdapter's default drop-down view delegates to getView, so the open list shows the
        // same rows, prompt included.
        return super.getDropDownView(position, convertView, parent);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call; the view passed in for reuse is ignored.
        view = inflater.inflate(R.layout.item_spinner_industry, null);
        TextView text = (TextView) view.findViewById(R.id.tvBusiness);
        if (i == 0) {
            text.setText("Select Your Industry");
        } else{
            text.setText(industries.get(i-1).getIndustryName());
        }
        return view;
    }
}
