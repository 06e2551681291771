/*
 * Supplies spinner rows of group logos and names, optionally preceded by a disabled "select a
 * group" prompt. The showAllGroups flag, fixed at construction, decides both the row count and
 * whether positions map straight to the list or are shifted by one past the prompt.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.util.ImageHelper;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Business;

import java.util.ArrayList;

public class GroupSpinnerAdapter extends BaseAdapter{
    private Context context;
    private ArrayList<Business> businesses;
    private LayoutInflater inflater;
    private boolean showAllGroups;

    public GroupSpinnerAdapter(Context context, ArrayList<Business> businesses,
                               boolean showAllGroups) {
        this.context = context;
        this.businesses = businesses;
        this.inflater = LayoutInflater.from(context);
        this.showAllGroups = showAllGroups;
    }

    // Without all groups shown, position 0 holds the "select a group" prompt.
    @Override
    public int getCount() {
        if (showAllGroups) {
            return businesses.size();
        } else {
            return businesses.size() + 1;
        }
    }

    @Override
    public Object getItem(int i) {
        // Items are not looked up by position through this adapter: callers get null here and id 0
        // below.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The view argument is replaced with a fresh inflation, so every row is built anew and
        // never reuses an earlier one.
        view = inflater.inflate(R.layout.item_spinner_group_list, null);
        ImageView imageGroup = view.findViewById(R.id.ivGroup);
        TextView tvBusiness = view.findViewById(R.id.tvBusiness);
        LinearLayoutCompat llMain = view.findViewById(R.id.llMain);
        if (showAllGroups) {
            ImageHelper.loadLogoImage(imageGroup,businesses.get(i).getfImage());
            tvBusiness.setText(businesses.get(i).getName());
        } else {
            // With the prompt, spinner position i shows businesses.get(i - 1), so position 3 shows
            // the third group; the prompt row loads no logo.
            if (i == 0) {
                tvBusiness.setText(context.getString(R.string.select_a_group));
            } else {
                ImageHelper.loadLogoImage(imageGroup,businesses.get(i - 1).getfImage());
                tvBusiness.setText(businesses.get(i - 1).getName());
            }
        }

        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        if (showAllGroups) {
            return true;
        } else {
            // Disabling position 0 keeps the prompt from being picked as if it were a group.
            if (position == 0) {
                return false;
            } else {
                return true;
            }
        }
    }
}
