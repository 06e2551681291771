/*
 * Adapts roles for a spinner: position 0 is a fixed prompt row and position i shows role i - 1 by
 * its getfName value.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Roles;

import java.util.ArrayList;

public class RoleSpinnerAdapter extends BaseAdapter {


    private Context context;
    private ArrayList<Roles> roles;
    private LayoutInflater inflater;

    public RoleSpinnerAdapter(Context context, ArrayList<Roles> roles) {
        this.context = context;
        this.roles = roles;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // One extra row for the prompt, so an empty list shows the prompt alone.
        return roles.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        // Rows carry no item or id; position p corresponds to roles.get(p - 1).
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
        // Delegates to getView through BaseAdapter's default, so the open list shows the same
        // rows.
        return super.getDropDownView(position, convertView, parent);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Reuses the industry spinner row layout and inflates a new row on every call, ignoring
        // the view passed in.
        view = inflater.inflate(R.layout.item_spinner_industry, null);
        TextView text = (TextView) view.findViewById(R.id.tvBusiness);
        if (i == 0) {
            text.setText("Select Your Role");
        } else {
            text.setText(roles.get(i - 1).getfName());
        }
        return view;
    }


}
