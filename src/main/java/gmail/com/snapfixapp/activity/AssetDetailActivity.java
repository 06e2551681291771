/*
 * Shows one asset, passed in the intent as a ParentAssets extra, as an expandable list of six
 * sections in a fixed order: gallery, documents and links, basic details, then global, asset
 * register and custom attributes. The gallery and document sections scan every attribute by type.
 * The three attribute sections come from a partition in setupValues: an attribute matching a
 * parent rule goes to global, failing that one matching a register rule goes to register, and the
 * rest go to custom. Each group is turned into ValuesItem rows by its categorize method, then
 * merged and sorted by mergeAndSortValues. onCreate must find the views before setupValues writes
 * the title, and setupAdapter must run after the sections are built.
 */
package gmail.com.snapfixapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.AssetAttribute;
import gmail.com.snapfixapp.model.AssetDocument;
import gmail.com.snapfixapp.model.AssetGalleryType;
import gmail.com.snapfixapp.model.AssetItem;
import gmail.com.snapfixapp.model.AssetRules;
import gmail.com.snapfixapp.model.ParentAssets;
import gmail.com.snapfixapp.model.ValueItem;
import gmail.com.snapfixapp.model.ValuesItem;

import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import app.adapter.AssetExpandableAdapter;

import pokercc.android.expandablerecyclerview.ExpandableRecyclerView;

public class AssetDetailActivity extends BaseActivity {

    private ImageView backButton;
    private ExpandableRecyclerView recyclerView;
    /**
     * Set in setupValues from the intent. The helper methods below all read it, so they only work
     * after that.
     */
    private ParentAssets parentAssets;
    private TextView t;

    /**
     * The six sections built in setupValues and handed to the adapter in setupAdapter.
     */
    private ArrayList<AssetItem> assetsItems;
    AssetExpandableAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_detail);
        setupViews();
        setupValues();
        setupListeners();
        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new AssetExpandableAdapter(assetsItems);
        adapter.setOnlyOneGroupExpand(false);
        recyclerView.setAdapter(adapter);
    }

    private void setupListeners() {
        // The activity itself handles the click, in onClick below.
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    /**
     * Returns the index of the first entry in list whose key equals item's key, or -1 for an empty
     * list or no match. A null key on either side never matches, so such items are never merged.
     */
    private  int findIndexByKey(ArrayList<ValuesItem> list, ValuesItem item){
        if(list.size() == 0){
            return -1;
        }
        for(int a = 0; a < list.size(); a++){
            if(item.getKey() != null && list.get(a).getKey() != null){
                if(item.getKey().equals(list.get(a).getKey())){
                    return a;
                }
            }
        }
        return -1;
    }

    private ArrayList<ValuesItem> mergeAndSortValues(ArrayList<ValuesItem> v){
        // vv collects the group entries, meaning those with a non-empty child list. Groups with
        // equal keys are folded into the first one found.
        ArrayList<ValuesItem> vv = new ArrayList<>();

        // Iterates over a copy because v loses elements inside the loop; iterating v itself would
        // throw ConcurrentModificationException.
        for(ValuesItem vi: new ArrayList<>(v)){
            if(vi.getValuesItems() != null && vi.getValuesItems().size() > 0){
                int x = findIndexByKey(vv, vi);
                if(x == -1){
                    vv.add(vi);
                }else{
                    for(ValuesItem vChild: vi.getValuesItems()){
                        // Children of a later group with the same key are appended to the earlier
                        // group's own child list, which is changed in place.
                        vv.get(x).getValuesItems().add(vChild);
                    }
                }
                // Every group leaves v here. Only the merged ones come back below, after the plain
                // entries.
                v.remove(vi);
            }
        }

        if(vv.size() > 0){
            // For example, v = [G1 key K children a, P sort 2, G2 key K children b] leaves v = [P]
            // and vv = [G1 with children a, b], so v becomes [P, G1] before sorting.
            v.addAll(vv);
        }

        // Collections.sort is stable, so entries with equal sort order keep the order built above,
        // with plain entries ahead of groups. The input list itself is sorted and returned.
        Collections.sort(v, (ValuesItem o1, ValuesItem o2) -> {
            return Integer.compare(o1.getSortOrder(), o2.getSortOrder());
        });

        return v;
    }

    private void setupViews() {
        backButton = findViewById(R.id.ivBack);
        recyclerView = findViewById(R.id.rvAssetDetails);
        t = findViewById(R.id.tvAssetTitle);
    }

    private ArrayList<ValueItem> getDetailsValueItem() {
        ArrayList<ValueItem> valueItems = new ArrayList<>();

        // Labels are fixed English strings, not string resources.
        ValueItem item2 = new ValueItem("Name", parentAssets.getfName());
        valueItems.add(item2);
        // A created time of 0 is shown as N/A. Any other value is read as epoch milliseconds, the
        // unit Date takes.
        if (parentAssets.getCreatedts() == 0) {
            ValueItem item3 = new ValueItem("Created Time", "N/A");
            valueItems.add(item3);
        } else {
            ValueItem item3 = new ValueItem("Created Time", DateUtils.formatMonthDateTime(new Date(parentAssets.getCreatedts())));
            valueItems.add(item3);
        }
        return valueItems;
    }

    private ArrayList<AssetDocument> getDocs() {
        ArrayList<AssetDocument> list = new ArrayList<>();

        // Only attributes with a category count. Only the first value of each is used, and a
        // matching attribute with an empty value list is skipped.
        for(AssetAttribute item: parentAssets.getAttributes()){
            if(item.getCategory() != null) {
                if ((item.getType().equals("document") || item.getType().equals("url")) && !item.getValue().isEmpty()) {
                    // The type picks the AssetDocument kind, plain document or URL link.
                    if (item.getType().equals("document")) {
                        list.add(new AssetDocument(AssetDocument.ASSET_DOCUMENT, item.getValue().get(0)));
                    }
                    if (item.getType().equals("url")) {
                        list.add(new AssetDocument(AssetDocument.ASSET_DOCUMENT_URL, item.getValue().get(0)));
                    }
                }
            }
        }

        return list;
    }

    private ArrayList<AssetGalleryType> getGalleryItems() {
        ArrayList<AssetGalleryType> list = new ArrayList<>();
        // Unlike getDocs, every value of a matching attribute becomes its own gallery entry,
        // tagged with the attribute's type string. Attributes without a category are skipped here
        // too.
        for( AssetAttribute a: parentAssets.getAttributes()){
            if(a.getCategory() != null) {
                if (a.getType().equals("image-object") ||
                        a.getType().equals("video-object") ||
                        a.getType().equals("image-link") ||
                        a.getType().equals("video-link")) {
                    for(String v: a.getValue()) {
                        list.add(new AssetGalleryType(a.getType(), v));
                    }
                }
            }
        }
        return list;
    }

    private ArrayList<ValuesItem> categorizeAssetRegisterAttributes(ArrayList<AssetAttribute> list) {

        ArrayList<ValuesItem> valueItems = new ArrayList<>();

        // With no register rules the result is empty.
        if (parentAssets.getAssetRegRules() != null) {
            for (AssetAttribute attribute : list) {
                // Each attribute is checked against every rule, so one that matches two rules
                // yields two entries.
                for (AssetRules a : parentAssets.getAssetRegRules()) {
                    // Keys match after trimming both sides.
                    if(a.getAtKey().trim().equals(attribute.getKey().trim())) {
                        // A rule with a category matches only the same attribute category and
                        // wraps the item in a one-child group carrying that category, with sort
                        // order and unique flag taken from the rule. For example, key " Colour "
                        // with category Paint against rule Colour/Paint with sort order 3 gives a
                        // group of sort order 3 holding item Colour.
                        if (a.getAtCategory() != null && a.getAtCategory().equals(attribute.getCategory())) {
                            ValuesItem i3;
                            if (a.getAtCategory() != null) {
                                ArrayList<ValuesItem> vx = new ArrayList<>();
                                vx.add(new ValuesItem(attribute.getKey().trim(), attribute.getValue(), a.getSort_order(), a.getAtKeyUnique()));
                                i3 = new ValuesItem(vx, attribute.getCategory(), a.getSort_order(),a.getAtKeyUnique());
                                valueItems.add(i3);
                            }else {
                                i3 = new ValuesItem(attribute.getKey().trim(), attribute.getValue(), a.getSort_order(),a.getAtKeyUnique());
                                valueItems.add(i3);
                            }
                        } else if (a.getAtCategory() == null && attribute.getCategory() == null) {
                            ValuesItem i3 = new ValuesItem(attribute.getKey().trim(), attribute.getValue(), a.getSort_order(),a.getAtKeyUnique());
                            valueItems.add(i3);
                        }
                    }
                }
            }
        }

        return mergeAndSortValues(valueItems);
    }

    private ArrayList<ValuesItem> categorizeCustomAttributes(ArrayList<AssetAttribute> list) {

        ArrayList<ValuesItem> valueItems = new ArrayList<>();

        for (AssetAttribute attribute : list) {
            // Set to 1 when the attribute has at least one value, else 0. Custom attributes have
            // no rule to supply this flag or a sort order, so both come from the attribute.
            int can_be_value_only_once = 0;
            if(attribute.getValue().size() > 0){
                can_be_value_only_once = 1;
            }
            // Attributes with a category become one-child groups, which mergeAndSortValues later
            // folds together by key.
            if (attribute.getCategory() != null) {
                ArrayList<ValuesItem> vx = new ArrayList<>();
                vx.add(new ValuesItem(attribute.getKey().trim(), attribute.getValue(), attribute.getSortOrder(), can_be_value_only_once));
                ValuesItem i3 = new ValuesItem(vx, attribute.getCategory(), attribute.getSortOrder(),can_be_value_only_once);
                valueItems.add(i3);
            } else {
                ValuesItem i3 = new ValuesItem(attribute.getKey().trim(), attribute.getValue(), attribute.getSortOrder(), can_be_value_only_once);
                valueItems.add(i3);
            }
        }
        return mergeAndSortValues(valueItems);
    }

    private ArrayList<ValuesItem> categorizeGlobalAttributes(ArrayList<AssetAttribute> list) {

        ArrayList<ValuesItem> valueItems = new ArrayList<>();

        // Same matching as the register version, but against the parent rules.
        if (parentAssets.getParentRules() != null) {
            for (AssetAttribute attribute : list) {
                for (AssetRules a : parentAssets.getParentRules()) {
                    if (a.getAtKey().trim().equals(attribute.getKey().trim())) {
                        if (a.getAtCategory() != null && a.getAtCategory().equals(attribute.getCategory())) {

                            ValuesItem i3;
                            if (a.getAtCategory() != null) {
                                ArrayList<ValuesItem> vx = new ArrayList<>();
                                // Here the child item takes the attribute's category as its first
                                // argument, where the register version passes the trimmed key.
                                vx.add(new ValuesItem(attribute.getCategory(), attribute.getValue(), a.getSort_order(), a.getAtKeyUnique()));
                                i3 = new ValuesItem(vx, attribute.getCategory(), a.getSort_order(), a.getAtKeyUnique());

                                valueItems.add(i3);
                            }else {
                                i3 = new ValuesItem(attribute.getKey().trim(), attribute.getValue(), a.getSort_order(), a.getAtKeyUnique());
                                valueItems.add(i3);
                            }
                        } else if (a.getAtCategory() == null && attribute.getCategory() == null) {
                            ValuesItem i3 = new ValuesItem(attribute.getKey().trim(), attribute.getValue(), a.getSort_order(), a.getAtKeyUnique());
                            valueItems.add(i3);
                        }
                    }
                }
            }
        }

        return mergeAndSortValues(valueItems);
    }

    private void setupValues() {
        if (getIntent().hasExtra("parentAssets")) {
            // getParcelableExtra rebuilds the ParentAssets from the intent.
            parentAssets = getIntent().getParcelableExtra("parentAssets");
            t.setText(parentAssets.getfName());

            assetsItems = new ArrayList<>();

            AssetItem item = null;

            // Each section fills a different constructor slot with its list and leaves the others
            // null.
            item = new AssetItem("Asset Gallery", getGalleryItems(), null, null, null);
            assetsItems.add(item);

            item = new AssetItem("Documents & Links", null, null, null, getDocs());
            assetsItems.add(item);

            item = new AssetItem("Asset Details", null, null, getDetailsValueItem(), null);
            assetsItems.add(item);

            // No attribute lands in two of these groups, though one matching several rules of the
            // same kind is added once per match. The gallery and document sections above ignore
            // this split.
            ArrayList<AssetAttribute> assetRegisterAttribute = new ArrayList<>();
            ArrayList<AssetAttribute> globalAttribute = new ArrayList<>();
            ArrayList<AssetAttribute> customAttribute = new ArrayList<>();

            for (AssetAttribute i : parentAssets.getAttributes()) {
                String key = i.getKey().trim();
                String a1 = i.getCategory();

                boolean globalRule = false;
                boolean regRule = false;

                if (parentAssets.getParentRules() != null) {
                    for (AssetRules a : parentAssets.getParentRules()) {
                        if (a.getAtKey().trim().equals(key)) {
                            // A rule matches when keys agree after trimming and the categories are
                            // either equal or both null. A rule category against a null attribute
                            // category does not match.
                            if (a.getAtCategory() != null && a.getAtCategory().equals(a1)) {
                                globalRule = true;
                                globalAttribute.add(i);
                            } else if (a.getAtCategory() == null && a1 == null) {
                                globalRule = true;
                                globalAttribute.add(i);
                            }
                        }
                    }
                }
                // Register rules are checked only when no parent rule matched, so global takes
                // precedence.
                if (!globalRule) {
                    if (parentAssets.getAssetRegRules() != null) {
                        for (AssetRules a : parentAssets.getAssetRegRules()) {
                            if (a.getAtKey().trim().equals(key)) {
                                if (a.getAtCategory() != null && a.getAtCategory().equals(a1)) {
                                    regRule = true;
                                    assetRegisterAttribute.add(i);
                                } else if (a.getAtCategory() == null && a1 == null) {
                                    regRule = true;
                                    assetRegisterAttribute.add(i);
                                }
                            }
                        }
                    }

                    if (!regRule) {
                        if (!globalRule) {
                            // Attributes that matched neither kind of rule end up here.
                            customAttribute.add(i);
                        }
                    }
                }
            }

            item = new AssetItem("Global Attributes", null, categorizeGlobalAttributes(globalAttribute), null, null);
            assetsItems.add(item);

            item = new AssetItem("Asset Register Attributes", null, categorizeAssetRegisterAttributes(assetRegisterAttribute), null, null);
            assetsItems.add(item);

            item = new AssetItem("Custom Attributes", null, categorizeCustomAttributes(customAttribute), null, null);
            assetsItems.add(item);
        }
    }
}
