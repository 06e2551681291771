/*
 * Pairs a key, a sort order and an atKeyUnique int with either a list of string values or a list
 * of nested ValuesItem children. Because children are ValuesItem objects themselves, the items can
 * form a tree.
 */
package gmail.com.snapfixapp.model;

import java.util.ArrayList;

public class ValuesItem
{
	private String key;

	private int sortOrder;

	private ArrayList<ValuesItem> valuesItems;

	private int atKeyUnique;

	/**
	 * Fills the string values and leaves valuesItems null.
	 */
	public ValuesItem(String key, ArrayList<String> value, int sortOrder, int atKeyUnique) {

		this.value = value;

		this.key = key;

		this.sortOrder = sortOrder;
		this.atKeyUnique = atKeyUnique;
	}

	public int getAtKeyUnique() {
		return atKeyUnique;
	}

	/**
	 * Declared after the first constructor, but it is still a normal field that getValue and
	 * setValue read and write.
	 */
	private ArrayList<String> value;

	public String getKey ()
	{
		return key;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this item.
	 */
	public ArrayList<String> getValue() {
		return value;
	}

	public ArrayList<ValuesItem> getValuesItems() {
		return valuesItems;
	}

	public void setAtKeyUnique(int atKeyUnique) {
		this.atKeyUnique = atKeyUnique;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setValue(ArrayList<String> value) {
		this.value = value;
	}

	public void setValuesItems(ArrayList<ValuesItem> valuesItems) {
		this.valuesItems = valuesItems;
	}

	/**
	 * Fills the children and leaves value null, so getValue returns null for an item built this
	 * way.
	 */
	public ValuesItem(ArrayList<ValuesItem> valuesItems, String key, int sortOrder, int atKeyUnique) {
		this.valuesItems = valuesItems;
		this.key = key;
		this.sortOrder = sortOrder;
		this.atKeyUnique = atKeyUnique;
	}
}
