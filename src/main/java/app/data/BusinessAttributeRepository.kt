/*
 * Builds category-grouped lists of attribute rules for a business and a job from the shared Room
 * database. Each method first puts an "Attributes" bucket into a LinkedHashMap, so that default
 * group always comes first. Rules then join buckets by atCategory, and new categories keep the
 * order in which they are first seen. getAttributeRules and getAttributesByCategory also add the
 * job's own attributes that no rule covers, always into "Attributes". The first returns flat rows
 * with a header before each group, the second returns the groups, and getSortedAttributeRules uses
 * business rules only and numbers its headers.
 */
package app.data

import android.text.TextUtils
import app.dao.BusinessJobAttributeRuleDao
import app.dao.JobAttributeDao
import gmail.com.snapfixapp.model.AssetAttributeByCategory
import gmail.com.snapfixapp.model.BusinessJobAttributeRule
import gmail.com.snapfixapp.room.AppDataBase

/**
 * Repository for attribute rules
 */
class BusinessAttributeRepository {

    private val ruleDao: BusinessJobAttributeRuleDao
    private val attributeDao: JobAttributeDao

    init {
        ruleDao = AppDataBase.getInstance().businessJobAttributeRuleDao()
        attributeDao = AppDataBase.getInstance().jobAttributeDao()
    }

    /**
     * Returns a header row followed by that group's rules for each category. "all" keeps every
     * group; any other value keeps only the key it equals, ignoring case. The rule objects
     * returned are the DAO's own, changed in place.
     */
    fun getAttributeRules(businessUUID: String, jobUUID: String, category: String): ArrayList<BusinessJobAttributeRule> {
        val list = ArrayList<BusinessJobAttributeRule>()

        val attributeDefinedUUid = java.util.ArrayList<String>()

        val mMap = LinkedHashMap<String, AssetAttributeByCategory>()
        val attributesHeader = AssetAttributeByCategory("Attributes")
        mMap["Attributes"] = attributesHeader
        val lstRules = ruleDao.getRulesWithAttributeData(businessUUID, jobUUID)
        for (rule in lstRules) {
            val busAttributeData = rule.businessJobAttributeRule
            // The joined row's attribute uuid and value are written onto the rule itself. A null
            // value becomes "" so that later emptiness checks treat it as unset.
            busAttributeData.attributeUUID = rule.attributeUUID
            busAttributeData.attributeValue = rule.attributeValue ?:  ""

            // A rule with an empty category goes into the default bucket seeded above.
            if (TextUtils.isEmpty(busAttributeData.atCategory))
                busAttributeData.atCategory = "Attributes"

            if (mMap.containsKey(busAttributeData.atCategory)) {
                mMap[busAttributeData.atCategory]?.listAttributes?.add(busAttributeData)
            } else {
                val assetAttByCategory = AssetAttributeByCategory(busAttributeData.atCategory)
                assetAttByCategory.listAttributes.add(busAttributeData)
                mMap[busAttributeData.atCategory] = assetAttByCategory
            }

            // Remembered uuids stop the same attribute from being added again from the job's
            // attribute list below.
            if (!TextUtils.isEmpty(busAttributeData.attributeUUID))
                attributeDefinedUUid.add(busAttributeData.attributeUUID)
        }

        val lstUUIDSrev = attributeDao.getByJobUuid( jobUUID)

        for (attrValue in lstUUIDSrev) {

            // A job attribute is added only when no rule already carries its uuid and it has
            // neither a business nor a parent rule uuid. For example, attribute "a1" that a rule
            // already returned is skipped.
            if (!attributeDefinedUUid.contains(attrValue.uuid) &&
                    TextUtils.isEmpty(attrValue.uuidBusinessJobAttributeRule) &&
                    TextUtils.isEmpty(attrValue.uuidParentJobAttributeRule)  ) {

                val busAttributeData = BusinessJobAttributeRule()
                busAttributeData.atKey = attrValue.atKey
                busAttributeData.valType = "text"
                busAttributeData.attributeUUID = attrValue.uuid
                busAttributeData.attributeValue = attrValue.atValue

                // The "Attributes" key was put in at the start, so the non-null assertion holds.
                mMap["Attributes"]!!.listAttributes.add(busAttributeData)
            }
        }

        for ((key, value) in mMap) {
            val header = BusinessJobAttributeRule()
            header.valType = "header_data_asset_attributes"
            header.attributeValue = key

            // A header is added even for an empty group, such as the seeded "Attributes" bucket
            // with nothing in it. For example, category "electrical" matches key "Electrical".
            if (category.equals("all", ignoreCase = true) || category.equals(key, ignoreCase = true)) {
                list.add(header)
                list.addAll(value.listAttributes)
            }
        }
        return list
    }

    /**
     * Unlike getAttributeRules, rules with an empty value are left out of their group. Their
     * category bucket is still created and their uuid still recorded, so a job attribute with that
     * uuid is skipped too and groups can come back empty.
     */
    fun getAttributesByCategory( businessUUID: String, jobUUID: String): ArrayList<AssetAttributeByCategory> {
        val list = ArrayList<AssetAttributeByCategory>()

        val attributeDefinedUUid = java.util.ArrayList<String>()

        val mMap = LinkedHashMap<String, AssetAttributeByCategory>()
        val attributesHeader = AssetAttributeByCategory("Attributes")
        mMap["Attributes"] = attributesHeader
        val lstAttributeRule = ruleDao.getRulesWithAttributeData(businessUUID,jobUUID)
        for (rule in lstAttributeRule ) {
            val busAttributeData = rule.businessJobAttributeRule
            busAttributeData.attributeUUID = rule.attributeUUID
            busAttributeData.attributeValue = rule.attributeValue ?:  ""
            if (TextUtils.isEmpty(busAttributeData.atCategory))
                busAttributeData.atCategory = "Attributes"
            if (mMap.containsKey(busAttributeData.atCategory)) {
                if (!TextUtils.isEmpty(busAttributeData.attributeValue))
                    mMap[busAttributeData.atCategory]?.let { it.listAttributes.add(busAttributeData) }
            } else {
                val assetAttByCategory = AssetAttributeByCategory(busAttributeData.atCategory)
                if (!TextUtils.isEmpty(busAttributeData.attributeValue))
                    assetAttByCategory.listAttributes.add(busAttributeData)
                mMap[busAttributeData.atCategory] = assetAttByCategory
            }

            if (!TextUtils.isEmpty(busAttributeData.attributeUUID))
                attributeDefinedUUid.add(busAttributeData.attributeUUID)
        }

        val lstUUIDSrev = attributeDao.getByJobUuid(jobUUID )

        for (attrValue in lstUUIDSrev) {

            if (!attributeDefinedUUid.contains(attrValue.uuid) &&
                    TextUtils.isEmpty(attrValue.uuidBusinessJobAttributeRule) &&
                    TextUtils.isEmpty(attrValue.uuidParentJobAttributeRule)) {

                val busAttributeData = BusinessJobAttributeRule()
                busAttributeData.atKey = attrValue.atKey
                busAttributeData.valType = "text"
                busAttributeData.attributeUUID = attrValue.uuid
                busAttributeData.attributeValue = attrValue.atValue
                if (!mMap.containsKey("Attributes"))
                    mMap["Attributes"] = AssetAttributeByCategory("Attributes")

                mMap["Attributes"]!!.listAttributes.add(busAttributeData)
            }
        }

        // Groups come out in insertion order, with "Attributes" first.
        for ((_, value) in mMap)
            list.add(value)
        return list
    }

    fun getSortedAttributeRules(businessUUID: String) : ArrayList<BusinessJobAttributeRule> {
        val list = ArrayList<BusinessJobAttributeRule>()

        val mMap = LinkedHashMap<String, AssetAttributeByCategory>()
        val attributesHeader = AssetAttributeByCategory("Attributes")
        mMap["Attributes"] = attributesHeader
        val lstRules = ruleDao.getRulesByBusiness(businessUUID)
        for (rule in lstRules) {
            // Rules here come straight from the business list, with no job values joined onto
            // them.
            if (TextUtils.isEmpty(rule.atCategory))
                rule.atCategory  = "Attributes"

            if (mMap.containsKey(rule.atCategory)) {
                // "Attributes" always exists in the map, so every default-bucket rule reaches this
                // branch and has its category cleared to "" before it is stored.
                mMap[rule.atCategory]?.also { header ->
                    if(rule.atCategory.equals("Attributes", ignoreCase = true)) rule.atCategory = ""
                    header.listAttributes.add(rule)
                }
            } else {
                val assetAttByCategory = AssetAttributeByCategory(rule.atCategory)
                assetAttByCategory.listAttributes.add(rule)
                mMap[rule.atCategory] = assetAttByCategory
            }
        }

        for ((key, value) in mMap) {
            val header = BusinessJobAttributeRule().apply {
                valType = "header_data_asset_attributes"
                attributeValue = key
                // The first header gets 100, and each later header gets the previous row's
                // sortOrder plus 100. For example, if the "Attributes" group ends with a rule of
                // sortOrder 250, the next header gets 350.
                sortOrder = if(list.isEmpty()) 100 else (list[list.size-1].sortOrder + 100)
            }
            list.add(header)
            list.addAll(value.listAttributes)
        }
        return list
    }
}
