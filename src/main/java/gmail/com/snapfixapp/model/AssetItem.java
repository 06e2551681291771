/*
 * Groups, under one key, an asset's gallery entries, two kinds of value lists and its documents.
 * The constructor sets all of them together.
 */
package gmail.com.snapfixapp.model;

import java.util.ArrayList;

public class AssetItem {

    private String key;
    /**
     * value, values and valueItem are three separate lists of different element types. getValue,
     * getValues and getValueItem return them respectively, so the similar names must not be
     * confused.
     */
    private ArrayList<AssetGalleryType> value;
    private ArrayList<ValuesItem> values;
    private ArrayList<ValueItem> valueItem;
    private ArrayList<AssetDocument> assetDocuments;

    public ArrayList<AssetDocument> getAssetDocuments() {
        return assetDocuments;
    }

    public void setAssetDocuments(ArrayList<AssetDocument> assetDocuments) {
        this.assetDocuments = assetDocuments;
    }



    public void setValueItem(ArrayList<ValueItem> valueItem) {
        this.valueItem = valueItem;
    }

    /**
     * Stores the lists as passed, without copying; null arguments stay null.
     */
    public AssetItem(String key, ArrayList<AssetGalleryType> value, ArrayList<ValuesItem> values,ArrayList<ValueItem> valueItem,ArrayList<AssetDocument> assetDocuments){
        this.key=key;
        this.value=value;
        this.valueItem=valueItem;
        this.values=values;
        this.assetDocuments=assetDocuments;

    }

    public String getKey() {
        return key;
    }

    public ArrayList<ValuesItem> getValues() {
        return values;
    }

    public ArrayList<ValueItem> getValueItem() {
        return valueItem;
    }

    public ArrayList<AssetGalleryType> getValue() {
        return value;
    }
}
