/*
 * Groups attribute rules under one category name. Its list starts empty, so callers can add to it
 * directly.
 */
package gmail.com.snapfixapp.model;

import java.util.ArrayList;

public class AssetAttributeByCategory {

    public String categoryName;
    public ArrayList<BusinessJobAttributeRule> listAttributes = new ArrayList<>();

    public AssetAttributeByCategory(String categoryName) {
        this.categoryName = categoryName;
    }

}
