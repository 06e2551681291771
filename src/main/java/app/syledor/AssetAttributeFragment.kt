/*
 * Shows a business's attribute rules in a list the user can reorder by long-press drag, and lets
 * them add, edit and soft-delete rules. setUpViews stores the preferences, binding, host activity
 * and repository, and loadData uses the activity and repository, so setUpViews must run first.
 * loadData builds an AttributeDataProvider from the repository's sorted rules and hands it to an
 * adapter wrapped by the drag manager. Every change stamps the rule as not synced with the current
 * time and user UUID, writes it through the rule DAO's insertAll, and refreshes the shared
 * dataProvider. After adds, edits and deletes, the host activity's data sync is started.
 */
package app.syledor

import app.adapter.AttributeTagAdapter
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator
import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.NinePatchDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator
import app.databinding.AttributeListBinding
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.activity.BaseActivity
import gmail.com.snapfixapp.activity.ManageGroupActivity
import gmail.com.snapfixapp.model.AttributeDataProvider
import gmail.com.snapfixapp.model.BusinessJobAttributeRule
import gmail.com.snapfixapp.model.ConstantData
import gmail.com.snapfixapp.room.AppDataBase
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils
import app.listener.ItemClickListener
import app.data.BusinessAttributeRepository
import app.sheets.AddOrEditAttributeSheet
import app.sheets.DeleteAttributeSheet

/**
 * Acts as its own drag listener and as the item-click listener passed to AttributeTagAdapter, so
 * row taps and drops both come back to this class.
 */
class AssetAttributeFragment : BaseBindingFragment(), RecyclerViewDragDropManager.OnItemDragEventListener, ItemClickListener {

    private lateinit var binding: AttributeListBinding
    private lateinit var layoutManager: RecyclerView.LayoutManager
    /**
     * The drag manager's wrapper around mAdapter. This is what the RecyclerView actually holds,
     * and it is released in onDestroyView.
     */
    private lateinit var wrappedAdapter: RecyclerView.Adapter<*>
    private lateinit var dragDropManager: RecyclerViewDragDropManager
    lateinit var mAdapter: AttributeTagAdapter
    private lateinit var repository: BusinessAttributeRepository
    /**
     * Set by a hard cast in setUpViews. Every reload forces activity?.business?.uuid with !!, so a
     * missing business throws.
     */
    private var activity: ManageGroupActivity?=null
    lateinit var myPref: SharedPreferences
    /**
     * Shared by every handler. After inserts and deletes it is replaced by a fresh provider from
     * the repository. Edits and drags change it in place at a position.
     */
    private lateinit var dataProvider: AttributeDataProvider

    override fun setUpViews() {

        // The "UserUUID" entry, defaulting to an empty string, is stamped as creator or modifier
        // on every rule this fragment writes.
        myPref = requireContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE)
        binding = getBinding<AttributeListBinding>() as AttributeListBinding
        binding.setClickHandler(::onClick)
        // The as cast throws ClassCastException if the fragment is hosted by any activity other
        // than ManageGroupActivity.
        activity = getActivity() as ManageGroupActivity
        repository = BusinessAttributeRepository()

    }
    /**
     * Bound through the layout's click handler. Only the add button is handled; any other view id
     * does nothing.
     */
    fun onClick(view: View) {
        when(view.id){
            R.id.btnAddAttribute-> {

            val addAttrSheet = AddOrEditAttributeSheet(object : AddOrEditAttributeSheet.AttributeSaveCallback {
                override fun onAttributeSaved(
                    attributeName: String, attributeType: String, required: Boolean,
                    editor: BusinessJobAttributeRule?, category: String
                ) {

                    val newAttributes: MutableList<BusinessJobAttributeRule> = mutableListOf()
                    // The new rule goes after the last row's sort order. For example, if the last
                    // row is at 5000 the new rule gets 6000; an empty list starts at 1000. Unlike
                    // the header path, this rule is created with an empty category.
                    val sort = if (dataProvider.attributeList.isNotEmpty())
                        dataProvider.attributeList.last().attributeRules.sortOrder + 1000
                    else
                        1000
                    val newAttr = BusinessJobAttributeRule(
                        BaseActivity.generateUuid(),
                        activity?.business?.uuid,
                        "",
                        attributeName,
                        0,
                        0,
                        if (required) 1 else 0,
                        sort,
                        attributeType,
                        System.currentTimeMillis(),
                        myPref.getString("UserUUID", ""),ConstantData.NOT_SYNCED
                    )
                    newAttributes.add(newAttr)
                    AppDataBase.getInstance().businessJobAttributeRuleDao()
                        .insertAll(newAttributes)
                    // Reloaded sorted, as the header path below, so the new row shows under its heading.
                    val attributes = repository.getSortedAttributeRules(activity?.business?.uuid!!)
                    dataProvider = AttributeDataProvider(attributes)
                    updateAdapterData()

                    // Sync starts only after the local insert, so the new row is already stored as
                    // not synced when sync runs.
                    activity?.startDataSync()

                }


            }, null,dataProvider)

            addAttrSheet.show(childFragmentManager, AddOrEditAttributeSheet::class.simpleName)

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout id is set here so the base class has it available when it inflates and binds
        // the view.
        setLayoutId(R.layout.fragment_manage_asset_attribute)
    }

    /**
     * The RecyclerView drops its animator and adapter before the wrapped adapter is passed to
     * WrapperAdapterUtils.releaseAll.
     */
    override fun onDestroyView() {
        // The drag manager is released first, before the list and wrapper it was attached to are
        // torn down.
        dragDropManager.release()
        binding.attributeList.itemAnimator = null
        binding.attributeList.adapter = null
        WrapperAdapterUtils.releaseAll(wrappedAdapter)
        super.onDestroyView()
    }

    override fun onPause() {
        // Any drag still in progress is cancelled when the fragment pauses.
        dragDropManager.cancelDrag()
        super.onPause()
    }

    override fun loadData() {
        val attributes = repository.getSortedAttributeRules(activity?.business?.uuid!!)
        dataProvider = AttributeDataProvider(attributes)

        dragDropManager = RecyclerViewDragDropManager()
        layoutManager = LinearLayoutManager(requireContext(),LinearLayoutManager.VERTICAL,false)

        // drag & drop manager configuration
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.material_shadow_z3)
        // The cast requires material_shadow_z3 to be a nine-patch drawable; any other drawable
        // type throws here.
        dragDropManager.setDraggingItemShadowDrawable(drawable as NinePatchDrawable)
        dragDropManager.setInitiateOnLongPress(true)

        mAdapter = AttributeTagAdapter(dataProvider,this@AssetAttributeFragment)


        // Data updates still go to mAdapter through updateAdapterData; only the wrapper is placed
        // on the RecyclerView.
        wrappedAdapter = dragDropManager.createWrappedAdapter(mAdapter) // wrap for dragging

        val animator = DraggableItemAnimator()

        binding.attributeList.layoutManager = layoutManager
        binding.attributeList.adapter = wrappedAdapter // requires *wrapped* adapter
        binding.attributeList.itemAnimator = animator

        binding.attributeList.addItemDecoration(SimpleListDividerDecorator(ContextCompat.getDrawable(requireContext(), R.drawable.list_divider_h), true))

        dragDropManager.setOnItemDragEventListener(this)

        // The manager is attached after the layout manager, wrapped adapter and animator are set
        // on the list.
        dragDropManager.attachRecyclerView(binding.attributeList)

    }
    /**
     * Gives the dropped row a sort order midway between its new neighbours. The dragged row is
     * read from toPosition, so the list is taken in its post-drop order. Between 2000 and 3000 the
     * row gets 2500. At the top, the previous value counts as 0, so with 1000 below it gets 500.
     * At the bottom, the next value is the row above plus 1000, so with 4000 above it gets 4500.
     * With one row or none, nothing happens.
     */
    override fun  onItemDragFinished(itemPosition: Int, toPosition: Int, result: Boolean) {

        val attributes = dataProvider.attributeList
        if (attributes.size > 1) {
            val previousSort = if (toPosition != 0) attributes[toPosition - 1].attributeRules.sortOrder else 0
            val nextSort = if (toPosition < attributes.size - 1) attributes[toPosition + 1].attributeRules.sortOrder else attributes[attributes.size - 2].attributeRules.sortOrder + 1000

            // Integer division. With neighbours 2000 and 2001 the result is 2000, which equals the
            // previous value and triggers the renumbering branch.
            val newSortOrder = (nextSort + previousSort) /2

            val updatedList: MutableList<BusinessJobAttributeRule> = mutableListOf()
            if (newSortOrder == previousSort || nextSort == newSortOrder) {
                // Re-assign all sort orders if collision
                var newSort = 1000
                // Every row is renumbered 1000, 2000, 3000 and so on in list order. Header rows
                // get the new number in memory but are left out of the database write.
                attributes.forEachIndexed { index, it ->

                    it.attributeRules.syncStatus = ConstantData.NOT_SYNCED
                    it.attributeRules.modifiedTs = System.currentTimeMillis()
                    it.attributeRules.uuidUserModifiedBy = myPref.getString("UserUUID", "")
                    it.attributeRules.sortOrder = newSort
                    newSort += 1000
                    if(!it.attributeRules.valType.equals("header_data_asset_attributes",true))
                    {
                        updatedList.add(it.attributeRules)
                    }
                    // The provider is updated at the same index, so what is shown matches the new
                    // numbering without a reload.
                    dataProvider.updateItem(it.attributeRules, index)
                }
                AppDataBase.getInstance().businessJobAttributeRuleDao().insertAll(updatedList)
            } else {
                // Only the dragged row changes. Its neighbours keep their sort orders, so at most
                // one rule is written.
                val draggedItem = attributes[toPosition]
                draggedItem.attributeRules.syncStatus = ConstantData.NOT_SYNCED
                draggedItem.attributeRules.modifiedTs = System.currentTimeMillis()
                draggedItem.attributeRules.uuidUserModifiedBy = myPref.getString("UserUUID", "")
                draggedItem.attributeRules.sortOrder = newSortOrder
                dataProvider.updateItem(draggedItem.attributeRules, toPosition)
                val items: MutableList<BusinessJobAttributeRule> = mutableListOf()
                // Header rows are reordered in the provider only and never written.
                if(!draggedItem.attributeRules.valType.equals("header_data_asset_attributes",true))
                {
                    items.add(draggedItem.attributeRules)
                }
                AppDataBase.getInstance().businessJobAttributeRuleDao().insertAll(items)
            }
        }


    }

    /**
     * Needed after dataProvider is replaced, because otherwise the adapter would still hold the
     * provider it was built with.
     */
    private fun updateAdapterData() {
        mAdapter.updateAttributes(dataProvider)
    }

    /**
     * Dispatches by the tapped child view's id. data is the row's rule and position is its index
     * in dataProvider.
     */
    override fun onItemClick(view: View, position: Int, data: Any?) {
        when (view.id) {
            R.id.ivAddAttribute -> {

                val assetattr = data as BusinessJobAttributeRule

                // A row whose value is "Attributes" (case-insensitive) passes an empty string to
                // the sheet; any other row passes its own value.
                val attributeName: String = if(!assetattr.attributeValue.equals("Attributes",true))
                {
                    assetattr.attributeValue
                } else ""
                val addAttrSheet = AddOrEditAttributeSheet(object : AddOrEditAttributeSheet.AttributeSaveCallback {
                    override fun onAttributeSaved(
                        attributeName: String, attributeType: String, required: Boolean,
                        editor: BusinessJobAttributeRule?, category: String
                    ) {

                        val newAttributes: MutableList<BusinessJobAttributeRule> = mutableListOf()
                        val sort = if (dataProvider.attributeList.isNotEmpty())
                            dataProvider.attributeList.last().attributeRules.sortOrder + 1000
                        else
                            1000

                        // The UUID is kept so the list can scroll to the new row once the sorted
                        // list is reloaded.
                        val newAttrUuid = BaseActivity.generateUuid()
                        val newAttr = BusinessJobAttributeRule(
                            newAttrUuid,
                            activity?.business?.uuid,
                            category,
                            attributeName,
                            0,
                            0,
                            if (required) 1 else 0,
                            sort,
                            attributeType,
                            System.currentTimeMillis(),
                            myPref.getString("UserUUID", ""),ConstantData.NOT_SYNCED
                        )
                        newAttributes.add(newAttr)
                        AppDataBase.getInstance().businessJobAttributeRuleDao()
                            .insertAll(newAttributes)
                        val attributes = repository.getSortedAttributeRules(activity?.business?.uuid!!)
                        dataProvider = AttributeDataProvider(attributes)
                        updateAdapterData()

                        activity?.startDataSync()
                        // Scroll to the newly added item
                        scrollToRuleUuid(newAttrUuid)
                    }


                }, null,dataProvider,attributeName)

                addAttrSheet.show(childFragmentManager, AddOrEditAttributeSheet::class.simpleName)


            }

            R.id.tvAttributeName -> {

                // The tapped rule supplies the category. The rule passed to the sheet for editing
                // is taken from the provider at the same position.
                val attributeRules = data as BusinessJobAttributeRule
                val attributeModel = dataProvider.attributeList[position].attributeRules
                val atCategory =attributeRules.atCategory

                val editAttrSheet = AddOrEditAttributeSheet(object : AddOrEditAttributeSheet.AttributeSaveCallback {
                    override fun onAttributeSaved(
                        attributeName: String, attributeType: String, required: Boolean,
                        editor: BusinessJobAttributeRule?, category: String
                    ) {

                        val updatedAttributes: MutableList<BusinessJobAttributeRule> = mutableListOf()
                        // editor is forced with !! below, so the sheet must return the edited
                        // rule. A null editor throws before anything is written.
                        editor?.syncStatus = ConstantData.NOT_SYNCED
                        editor?.modifiedTs = System.currentTimeMillis()
                        editor?.uuidUserModifiedBy = myPref.getString("UserUUID", "")
                        updatedAttributes.add(editor!!)

                        AppDataBase.getInstance().businessJobAttributeRuleDao()
                            .insertAll(updatedAttributes)
                        // The edited rule is written back at its old position with no reload, so
                        // its sort order and place in the list stay as they were.
                        dataProvider.updateItem(updatedAttributes[0], position)
                        updateAdapterData()

                        activity?.startDataSync()
                    }


                }, attributeModel, dataProvider,atCategory)

                editAttrSheet.show(childFragmentManager, AddOrEditAttributeSheet::class.simpleName)



            }

            R.id.ivClose -> {

                val attributeRules = data as BusinessJobAttributeRule
                val attributeDao = AppDataBase.getInstance().jobAttributeDao()
                // Counts uses of this rule through the job attribute DAO. Zero gets a plain
                // confirmation, one gets the singular warning, and two or more get a warning with
                // the count filled in.
                val count = attributeDao.countByJob(attributeRules.uuid)
                var message = ""
                when {
                    count == 0 -> {
                        message = getString(R.string.messgae_delete_attribute)
                    }
                    count == 1 -> {
                        message = getString(R.string.there_is_1_active_asset_using_this_attribute_deleting_this_attribute_rule_will_impact_the_existing_asset_are_you_sure_to_delete_the_attribute)
                    }
                    else -> {
                        message = getString(R.string.there_are_active_assets_using_this_attribute_deleting_this_attribute_rule_will_impact_the_existing_assets_are_you_sure_to_delete_the_attribute,count.toString())
                    }
                }

                // The position captured at tap time is used when the sheet answers. Declining does
                // nothing.
                val sheet = DeleteAttributeSheet(message)
                { isConfirm: Boolean ->
                    deleteAttributeRule(position,isConfirm)
                }
                sheet.show(childFragmentManager, AttributeTagAdapter::class.java.name)

            }
        }
    }

    /**
     * Soft delete: the row is kept with deleted set to 1 and written as not synced. The list is
     * then rebuilt from the repository's sorted rules.
     */
    private fun deleteAttributeRule(position: Int, isConfirm: Boolean) {
        if (isConfirm) {

            val attributeModel = (dataProvider.attributeList[position]).attributeRules
            attributeModel.syncStatus = ConstantData.NOT_SYNCED
            attributeModel.modifiedTs = System.currentTimeMillis()
            attributeModel.uuidUserModifiedBy = myPref.getString("UserUUID", "")
            attributeModel.deleted = 1
            val updateList: MutableList<BusinessJobAttributeRule> = mutableListOf()
            updateList.add(attributeModel)
            AppDataBase.getInstance().businessJobAttributeRuleDao().insertAll(updateList)

            val attributes = repository.getSortedAttributeRules(activity?.business?.uuid!!)
            dataProvider = AttributeDataProvider(attributes)
            updateAdapterData()
           activity?.startDataSync()
        }
    }


    /**
     * Required by RecyclerViewDragDropManager.OnItemDragEventListener. These drag events need no handling here.
     */
    override fun onItemDragStarted(position: Int) {

    }

    override fun onItemDragPositionChanged(fromPosition: Int, toPosition: Int) {

    }

    override fun onItemDragMoveDistanceUpdated(fromPosition: Int, toPosition: Int) {

    }
    /**
     * Searches dataProvider linearly for the UUID. If nothing matches, position stays -1 and is
     * still posted to the scroll.
     */
    private fun scrollToRuleUuid(uuid: String) {
        var position = -1;
        for ((index, attribute) in dataProvider.attributeList.withIndex()) {
            if (attribute.attributeRules.uuid != null && attribute.attributeRules.uuid.equals(uuid)) {
                position = index
                break
            }
        }
        // The scroll is posted with a 200 ms delay on the list, so it runs after the adapter
        // update made just before this call.
        binding.attributeList.postDelayed({
            scrollToPositionDelayed(position)
        }, 200)
    }
    private fun scrollToPositionDelayed(position: Int) {
        binding.attributeList.smoothScrollToPosition(position)
    }
    companion object {
        /**
         * Factory returning a fresh fragment. It passes no arguments, since everything is loaded
         * from the host activity and the database.
         */
        fun create(): AssetAttributeFragment {
            return AssetAttributeFragment()
        }
    }

}
