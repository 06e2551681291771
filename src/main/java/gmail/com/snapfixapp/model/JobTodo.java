/*
 * Holds one to-do item of a job: its content, its answer state (done flag, radio pass, fail,
 * follow-up and NA values, yes/no, star, section NA, notes, NFC scan) and its audit and sync
 * fields. Each persisted field carries both a Gson JSON key and a Room column name, and the two
 * names match in every case. The getContentValues methods read the current field values through
 * the getters and copy them into ContentValues keyed by those column names, either as a full row
 * or as a narrow set for one kind of answer. Fields are public, so callers can set them directly
 * or through the setters. Starting values differ by constructor, so which constructor is used
 * decides the defaults a caller sees.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import gmail.com.snapfixapp.network.BooleanJsonDeserializer;

import java.util.ArrayList;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

@Keep
public class JobTodo extends Base
{
	/**
	 * The key passed in every ContentValues map below; the initializer makes it "" rather than
	 * null before any constructor runs.
	 */
	@SerializedName("uuid")
	@ColumnInfo(name = "uuid")
	public String uuid = "";

	@SerializedName("uuid_tJob")
	@ColumnInfo(name = "uuid_tJob")
	public String uuid_tJob;

	@SerializedName("fName")
	@ColumnInfo(name = "fName")
	public String fName;

	/**
	 * Gson reads this through BooleanJsonDeserializer instead of its default boolean handling;
	 * every boolean field in the class carries the same adapter.
	 */
	@JsonAdapter(BooleanJsonDeserializer.class)
	@SerializedName("fDone")
	@ColumnInfo(name = "fDone")
	public boolean fDone;

	@SerializedName("fCompletionTs")
	@ColumnInfo(name = "fCompletionTs")
	public long fCompletionTs;

	@JsonAdapter(BooleanJsonDeserializer.class)
	@SerializedName("fDeleted")
	@ColumnInfo(name = "fDeleted")
	public boolean fDeleted;

	@SerializedName("fCreatedTs")
	@ColumnInfo(name = "fCreatedTs")
	public long fCreatedTs;

	@SerializedName("fModifiedTs")
	@ColumnInfo(name = "fModifiedTs")
	public long fModifiedTs;

	@SerializedName("uuid_tUser_CreatedBy")
	@ColumnInfo(name = "uuid_tUser_CreatedBy")
	public String uuid_tUser_CreatedBy;

	@SerializedName("uuid_tUser_ModifiedBy")
	@ColumnInfo(name = "uuid_tUser_ModifiedBy")
	public String uuid_tUser_ModifiedBy;

	@ColumnInfo(name = "fSyncStatus")
	public int fSyncStatus;

	@SerializedName("uuid_tBusiness")
	@ColumnInfo(name = "uuid_tBusiness")
	public String uuid_tBusiness;

	@JsonAdapter(BooleanJsonDeserializer.class)
	@SerializedName("nfcEnabled")
	@ColumnInfo(name = "nfcEnabled")
	public boolean nfcEnabled;

	@SerializedName("nfcSerial")
	@ColumnInfo(name = "nfcSerial")
	public String nfcSerial;

	@JsonAdapter(BooleanJsonDeserializer.class)
	@SerializedName("timeWindowEnabled")
	@ColumnInfo(name = "timeWindowEnabled")
	public boolean timeWindowEnabled;

	@SerializedName("timeWindowStartTs")
	@ColumnInfo(name = "timeWindowStartTs")
	public long timeWindowStartTs;

	@SerializedName("timeWindowEndTs")
	@ColumnInfo(name = "timeWindowEndTs")
	public long timeWindowEndTs;

	@JsonAdapter(BooleanJsonDeserializer.class)
	@SerializedName("radioEnable")
	@ColumnInfo(name = "radioEnable")
	public boolean radioEnable;
	@SerializedName("radioPassValue")
	@ColumnInfo(name = "radioPassValue")
	public int radioPassValue;
	@SerializedName("radioFailValue")
	@ColumnInfo(name = "radioFailValue")
	public int radioFailValue;
	@SerializedName("radioFollowUpValue")
	@ColumnInfo(name = "radioFollowUpValue")
	public int radioFollowUpValue;

	@JsonAdapter(BooleanJsonDeserializer.class)
	@SerializedName("notesEnable")
	@ColumnInfo(name = "notesEnable")
	public boolean notesEnable;

	@SerializedName("notesValue")
	@ColumnInfo(name = "notesValue")
	public String notesValue;

	/**
	 * The Java name differs from the JSON key and column name "radioMandatory", so renaming the
	 * field must leave the annotation strings as they are.
	 */
	@JsonAdapter(BooleanJsonDeserializer.class)
	@SerializedName("radioMandatory")
	@ColumnInfo(name = "radioMandatory")
	public boolean mandatory;

	/**
	 * The field and its getter are both named isNfcScanned, which Java allows because one is a
	 * field and the other a method.
	 */
	@JsonAdapter(BooleanJsonDeserializer.class)
	@SerializedName("nfcScanned")
	@ColumnInfo(name = "nfcScanned")
	public boolean isNfcScanned;

	/**
	 * Has no JSON or column annotation and appears in no ContentValues map, so it stays on this
	 * object and is read only through its getter and setter.
	 */
	public int notesRadioVisible = 0;

	/**
	 * Starts as an empty list, so getJobToDoMedias returns null only after setJobToDoMedias(null);
	 * no ContentValues map includes it.
	 */
	public ArrayList<JobTodoMedia> jobTodoMedia = new ArrayList<>();

	/**
	 * Has no annotation and is written into no ContentValues map.
	 */
	public int updateStatus;


	/**
	 * Defaults to 1000; the two shorter argument constructors reset it to 1000, and only the
	 * longest one takes a caller value.
	 */
	@SerializedName("sort_order")
	@ColumnInfo(name = "sort_order")
	public int sortOrder = 1000;


	@SerializedName("item_type")
	@ColumnInfo(name = "item_type")
	public int itemType;

	@JsonAdapter(BooleanJsonDeserializer.class)
	@SerializedName("yesnoEnable")
	@ColumnInfo(name = "yesnoEnable")
	public boolean yesNoEnable;

	/**
	 * The -1 initializer holds for the argument constructors that don't set it, but the
	 * no-argument constructor replaces it with 0.
	 */
	@SerializedName("yesnoValue")
	@ColumnInfo(name = "yesnoValue")
	public int yesNoValue = -1;

	@SerializedName("radioNaValue")
	@ColumnInfo(name = "radioNaValue")
	public int radioNaValue;

	/**
	 * Same as yesNoValue: -1 from the initializer, 0 after the no-argument constructor, unless the
	 * longest constructor passes a value.
	 */
	@SerializedName("starValue")
	@ColumnInfo(name = "starValue")
	public int starValue = -1;

	@JsonAdapter(BooleanJsonDeserializer.class)
	@SerializedName("starEnabled")
	@ColumnInfo(name = "starEnabled")
	public boolean starEnabled;

	@JsonAdapter(BooleanJsonDeserializer.class)
	@SerializedName("sectionNaEnable")
	@ColumnInfo(name = "sectionNaEnable")
	public boolean sectionNAEnabled;

	/**
	 * No constructor takes this as an argument, so it is -1 after every constructor until
	 * setSectionNAValue or a direct write changes it.
	 */
	@SerializedName("sectionNaValue")
	@ColumnInfo(name = "sectionNaValue")
	public int sectionNAValue = -1;

	/**
	 * Runs after the field initializers and overwrites most of them, so its values win. Example:
	 * yesNoValue goes from -1 to 0 and starValue from -1 to 0, while sectionNAValue stays -1.
	 * uuid_tBusiness, sectionNAEnabled and isNfcScanned are not assigned here, so they stay null,
	 * false and false.
	 */
	public JobTodo()
	{
		super();
		sectionNAValue = -1;
		uuid = "";
		uuid_tJob = "";
		fName = "";
		fDone = false;
		fCompletionTs = 0L;
		fDeleted = false;
		fCreatedTs = 0L;
		fModifiedTs = 0L;
		uuid_tUser_CreatedBy = "";
		uuid_tUser_ModifiedBy = "";
		// New items start with the sync status from ConstantData.SYNC_COMPLETE, not zero.
		fSyncStatus = ConstantData.SYNC_COMPLETE;
		nfcEnabled = false;
		nfcSerial = "";
		timeWindowEnabled = false;
		timeWindowStartTs = 0L;
		timeWindowEndTs = 0L;
		radioEnable = false;
		radioPassValue = 0;
		radioFailValue = 0;
		radioFollowUpValue = 0;
		notesEnable = false;
		notesValue = "";
		mandatory = false;
		sortOrder = 1000;
		itemType = 0;
		yesNoEnable = false;
		// Gives 0 rather than the -1 initializer, so an item built here reads differently from one
		// built by the 17-argument constructor.
		yesNoValue = 0;
		radioNaValue = 0;
		starValue = 0;
		starEnabled = false;
	}

	/**
	 * Sets only identity, audit, NFC and time-window fields; the rest keep their initializers.
	 * Example: notesValue stays null (getNotesValue returns ""), radio values stay 0, yesNoValue
	 * and starValue stay -1, and sortOrder is 1000.
	 */
	public JobTodo(String uuid, String uuid_tJob, String fName,
	               boolean fDone, long fCompletionTs, boolean fDeleted, long fCreatedTs,
	               long fModifiedTs, String uuid_tUser_CreatedBy, String uuid_tUser_ModifiedBy,
	               int fSyncStatus, String uuid_tBusiness, boolean nfcEnabled,
	               String nfcSerial, boolean timeWindowEnabled,
	               long timeWindowStartTs, long timeWindowEndTs)
	{
		super();
		this.uuid = uuid;
		this.uuid_tJob = uuid_tJob;
		this.fName = fName;
		this.fDone = fDone;
		this.fCompletionTs = fCompletionTs;
		this.fDeleted = fDeleted;
		this.fCreatedTs = fCreatedTs;
		this.fModifiedTs = fModifiedTs;
		this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
		this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
		this.fSyncStatus = fSyncStatus;
		this.uuid_tBusiness = uuid_tBusiness;
		this.nfcEnabled = nfcEnabled;
		this.nfcSerial = nfcSerial;
		this.timeWindowEnabled = timeWindowEnabled;
		this.timeWindowStartTs = timeWindowStartTs;
		this.timeWindowEndTs = timeWindowEndTs;

		// Repeats the field initializer, so sortOrder is 1000 whatever the arguments were.
		this.sortOrder = 1000;
	}

	/**
	 * Extends the 17-argument form with radio, notes and mandatory values. notesValue is assigned
	 * directly, bypassing setNotesValue, so a null argument is stored as null. yesNoValue and
	 * starValue keep -1 and sortOrder is forced to 1000.
	 */
	public JobTodo(String uuid, String uuid_tJob, String fName,
	               boolean fDone, long fCompletionTs, boolean fDeleted, long fCreatedTs,
	               long fModifiedTs, String uuid_tUser_CreatedBy, String uuid_tUser_ModifiedBy,
	               int fSyncStatus, String uuid_tBusiness, boolean nfcEnabled,
	               String nfcSerial, boolean timeWindowEnabled,
	               long timeWindowStartTs, long timeWindowEndTs, boolean radioEnable,
	               int radioPassValue, int radioFailValue, int radioFollowUpValue,
	               boolean notesEnable, String notesValue, boolean mandatory)
	{
		super();
		this.uuid = uuid;
		this.uuid_tJob = uuid_tJob;
		this.fName = fName;
		this.fDone = fDone;
		this.fCompletionTs = fCompletionTs;
		this.fDeleted = fDeleted;
		this.fCreatedTs = fCreatedTs;
		this.fModifiedTs = fModifiedTs;
		this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
		this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
		this.fSyncStatus = fSyncStatus;
		this.uuid_tBusiness = uuid_tBusiness;
		this.nfcEnabled = nfcEnabled;
		this.nfcSerial = nfcSerial;
		this.timeWindowEnabled = timeWindowEnabled;
		this.timeWindowStartTs = timeWindowStartTs;
		this.timeWindowEndTs = timeWindowEndTs;
		this.radioEnable = radioEnable;
		this.radioPassValue = radioPassValue;
		this.radioFailValue = radioFailValue;
		this.radioFollowUpValue = radioFollowUpValue;
		this.notesEnable = notesEnable;
		this.notesValue = notesValue;
		this.mandatory = mandatory;

		this.sortOrder = 1000;
	}


	/**
	 * The only constructor that takes itemType, yes/no, star and sortOrder. radioNaValue, the
	 * section NA fields and isNfcScanned are not parameters, so they stay 0, false/-1 and false.
	 */
	public JobTodo(String uuid, String uuid_tJob, String fName,
	               boolean fDone, long fCompletionTs, boolean fDeleted, long fCreatedTs,
	               long fModifiedTs, String uuid_tUser_CreatedBy, String uuid_tUser_ModifiedBy,
	               int fSyncStatus, String uuid_tBusiness, boolean nfcEnabled,
	               String nfcSerial, boolean timeWindowEnabled,
	               long timeWindowStartTs, long timeWindowEndTs, boolean radioEnable,
	               int radioPassValue, int radioFailValue, int radioFollowUpValue,
	               boolean notesEnable, String notesValue, boolean mandatory, int itemType,
	               boolean yesNoEnable, int yesNoValue,
				   boolean starEnabled, int starValue, int sortOrder )
	{
		super();
		this.uuid = uuid;
		this.uuid_tJob = uuid_tJob;
		this.fName = fName;
		this.fDone = fDone;
		this.fCompletionTs = fCompletionTs;
		this.fDeleted = fDeleted;
		this.fCreatedTs = fCreatedTs;
		this.fModifiedTs = fModifiedTs;
		this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
		this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
		this.fSyncStatus = fSyncStatus;
		this.uuid_tBusiness = uuid_tBusiness;
		this.nfcEnabled = nfcEnabled;
		this.nfcSerial = nfcSerial;
		this.timeWindowEnabled = timeWindowEnabled;
		this.timeWindowStartTs = timeWindowStartTs;
		this.timeWindowEndTs = timeWindowEndTs;
		this.radioEnable = radioEnable;
		this.radioPassValue = radioPassValue;
		this.radioFailValue = radioFailValue;
		this.radioFollowUpValue = radioFollowUpValue;
		this.notesEnable = notesEnable;
		this.notesValue = notesValue;
		this.mandatory = mandatory;
		this.itemType = itemType;

		this.yesNoEnable = yesNoEnable;
		this.yesNoValue = yesNoValue;


		this.sortOrder = sortOrder;

		this.starEnabled = starEnabled;
		this.starValue = starValue;
	}



	public ContentValues getContentValuesFromJobTodo()
	{
		ContentValues contentValues = new ContentValues();

		contentValues.put("uuid", getUuid());
		contentValues.put("uuid_tJob", getUuid_tJob());
		contentValues.put("fName", getName());
		// Boolean values go in as Boolean objects; converting them for storage is left to whatever
		// consumes the map.
		contentValues.put("fDone", isDone());
		contentValues.put("fCompletionTs", getCompletionTs());
		contentValues.put("fDeleted", isDeleted());
		contentValues.put("fCreatedTs", getCreatedTs());
		contentValues.put("fModifiedTs", getModifiedTs());
		contentValues.put("uuid_tUser_CreatedBy", getUuid_tUser_CreatedBy());
		contentValues.put("uuid_tUser_ModifiedBy", getUuid_tUser_ModifiedBy());
		contentValues.put("fSyncStatus", getSyncStatus());
		contentValues.put("uuid_tBusiness", getUuid_tBusiness());
		contentValues.put("nfcEnabled", isNfcEnabled());
		contentValues.put("nfcSerial", getNfcSerial());
		contentValues.put("timeWindowEnabled", isTimeWindowEnabled());
		contentValues.put("timeWindowStartTs", getTimeWindowStartTs());
		contentValues.put("timeWindowEndTs", getTimeWindowEndTs());
		contentValues.put("radioEnable", isRadioEnable());
		contentValues.put("radioPassValue", getRadioPassValue());
		contentValues.put("radioFailValue", getRadioFailValue());
		contentValues.put("radioFollowUpValue", getRadioFollowUpValue());
		contentValues.put("radioNaValue", getRadioNaValue());
		contentValues.put("yesnoEnable", isYesNoEnable());
		contentValues.put("yesnoValue", getYesNoValue());
		contentValues.put("notesEnable", isNotesEnable());
		// Goes through getNotesValue, so a null field becomes "" in the row.
		contentValues.put("notesValue", getNotesValue());
		// Uses the column name "radioMandatory", matching the annotation on the field named
		// mandatory.
		contentValues.put("radioMandatory", isMandatory());
		contentValues.put("nfcScanned", isNfcScanned());
		contentValues.put("sort_order", getSortOrder());
		contentValues.put("item_type", getItemType());
		contentValues.put("starEnabled", isStarEnabled());
		contentValues.put("starValue", getStarValue());
		contentValues.put("sectionNaEnable", isSectionNAEnabled());
		contentValues.put("sectionNaValue", getSectionNAValue());


		return contentValues;
	}

	/**
	 * Narrow map for a done toggle: uuid, the three audit and sync fields, nfcScanned, notesValue
	 * and fDone. Values are read when this runs, so the modified time, modifier and sync status
	 * must be set on the object first or the map carries stale values.
	 */
	public ContentValues getContentValuesFromJobTodoCheckUncheck()
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("uuid", getUuid());
		contentValues.put("fModifiedTs", getModifiedTs());
		contentValues.put("uuid_tUser_ModifiedBy", getUuid_tUser_ModifiedBy());
		contentValues.put("fSyncStatus", getSyncStatus());
		contentValues.put("nfcScanned", isNfcScanned());
		contentValues.put("notesValue", getNotesValue());
		contentValues.put("fDone", isDone());
		return contentValues;
	}


	/**
	 * Narrowest map: uuid, the three audit and sync fields and notesValue, five keys in all;
	 * nfcScanned and fDone are not included.
	 */
	public ContentValues getContentValuesFromJobTodoForNotes()
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("uuid", getUuid());
		contentValues.put("fModifiedTs", getModifiedTs());
		contentValues.put("uuid_tUser_ModifiedBy", getUuid_tUser_ModifiedBy());
		contentValues.put("fSyncStatus", getSyncStatus());
		contentValues.put("notesValue", getNotesValue());
		return contentValues;
	}


	/**
	 * Carries all four radio values together with yesnoValue and notesValue, ten keys in all, so a
	 * change to any one of them also writes the current values of the others.
	 */
	public ContentValues getContentValuesFromJobToDoYesNoPassFlagFail()
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("uuid", getUuid());
		contentValues.put("fModifiedTs", getModifiedTs());
		contentValues.put("uuid_tUser_ModifiedBy", getUuid_tUser_ModifiedBy());
		contentValues.put("fSyncStatus", getSyncStatus());
		contentValues.put("radioPassValue", getRadioPassValue());
		contentValues.put("radioFailValue", getRadioFailValue());
		contentValues.put("radioFollowUpValue", getRadioFollowUpValue());
		contentValues.put("radioNaValue", getRadioNaValue());
		contentValues.put("yesnoValue", getYesNoValue());
		contentValues.put("notesValue", getNotesValue());
		return contentValues;
	}

	/**
	 * Like the done-toggle map, but with starValue in place of notesValue; fDone is also written,
	 * so the done flag must be right before this is called.
	 */
	public ContentValues getContentValuesFromJobTodoStarRating()
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("uuid", getUuid());
		contentValues.put("fModifiedTs", getModifiedTs());
		contentValues.put("uuid_tUser_ModifiedBy", getUuid_tUser_ModifiedBy());
		contentValues.put("fSyncStatus", getSyncStatus());
		contentValues.put("nfcScanned", isNfcScanned());
		contentValues.put("starValue", getStarValue());
		contentValues.put("fDone", isDone());
		return contentValues;
	}

	/**
	 * Writes sectionNaValue but not sectionNaEnable and not fDone; nfcScanned goes in as well.
	 */
	public ContentValues getContentValuesFromJobTodoSectionNA()
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("uuid", getUuid());
		contentValues.put("fModifiedTs", getModifiedTs());
		contentValues.put("uuid_tUser_ModifiedBy", getUuid_tUser_ModifiedBy());
		contentValues.put("fSyncStatus", getSyncStatus());
		contentValues.put("nfcScanned", isNfcScanned());
		contentValues.put("sectionNaValue", getSectionNAValue());

		return contentValues;
	}




	/*
	 * Getter Setter Methods
	 */
	public String getUuid()
	{
		return uuid;
	}

	public void setUuid(String uuid)
	{
		this.uuid = uuid;
	}


	public String getName()
	{
		return fName;
	}

	public void setName(String fName)
	{
		this.fName = fName;
	}

	public boolean isDone()
	{
		return fDone;
	}

	public void setDone(boolean fDone)
	{
		this.fDone = fDone;
	}

	public long getCompletionTs()
	{
		return fCompletionTs;
	}

	public void setCompletionTs(long fCompletionTs)
	{
		this.fCompletionTs = fCompletionTs;
	}

	/**
	 * Overrides the Base version so the deleted flag is read from fDeleted, the field mapped to
	 * the JSON and column name "fDeleted".
	 */
	@Override
	public boolean isDeleted()
	{
		return fDeleted;
	}

	@Override
	public void setDeleted(boolean fDeleted)
	{
		this.fDeleted = fDeleted;
	}

	public long getCreatedTs()
	{
		return fCreatedTs;
	}

	public void setCreatedTs(long fCreatedTs)
	{
		this.fCreatedTs = fCreatedTs;
	}

	public long getModifiedTs()
	{
		return fModifiedTs;
	}

	public void setModifiedTs(long fModifiedTs)
	{
		this.fModifiedTs = fModifiedTs;
	}

	public String getUuid_tUser_CreatedBy()
	{
		return uuid_tUser_CreatedBy;
	}

	public void setUuid_tUser_CreatedBy(String uuid_tUser_CreatedBy)
	{
		this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
	}

	public String getUuid_tUser_ModifiedBy()
	{
		return uuid_tUser_ModifiedBy;
	}

	public void setUuid_tUser_ModifiedBy(String uuid_tUser_ModifiedBy)
	{
		this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
	}

	public int getSyncStatus()
	{
		return fSyncStatus;
	}

	public void setSyncStatus(int fSyncStatus)
	{
		this.fSyncStatus = fSyncStatus;
	}

	public String getUuid_tBusiness()
	{
		return uuid_tBusiness;
	}

	public void setUuid_tBusiness(String uuid_tBusiness)
	{
		this.uuid_tBusiness = uuid_tBusiness;
	}

	public boolean isNfcEnabled()
	{
		return nfcEnabled;
	}

	public void setNfcEnabled(boolean nfcEnabled)
	{
		this.nfcEnabled = nfcEnabled;
	}

	public String getNfcSerial()
	{
		return nfcSerial;
	}

	public void setNfcSerial(String nfcSerial)
	{
		this.nfcSerial = nfcSerial;
	}

	public boolean isTimeWindowEnabled()
	{
		return timeWindowEnabled;
	}

	public void setTimeWindowEnabled(boolean timeWindowEnabled)
	{
		this.timeWindowEnabled = timeWindowEnabled;
	}

	public long getTimeWindowStartTs()
	{
		return timeWindowStartTs;
	}

	public void setTimeWindowStartTs(long timeWindowStartTs)
	{
		this.timeWindowStartTs = timeWindowStartTs;
	}

	public long getTimeWindowEndTs()
	{
		return timeWindowEndTs;
	}

	public void setTimeWindowEndTs(long timeWindowEndTs)
	{
		this.timeWindowEndTs = timeWindowEndTs;
	}

	public String getUuid_tJob()
	{
		return uuid_tJob;
	}

	public void setUuid_tJob(String uuid_tJob)
	{
		this.uuid_tJob = uuid_tJob;
	}

	public boolean isRadioEnable()
	{
		return radioEnable;
	}

	public void setRadioEnable(boolean radioEnable)
	{
		this.radioEnable = radioEnable;
	}

	public int getRadioPassValue()
	{
		return radioPassValue;
	}

	public void setRadioPassValue(int radioPassValue)
	{
		this.radioPassValue = radioPassValue;
	}

	public int getRadioFailValue()
	{
		return radioFailValue;
	}

	public void setRadioFailValue(int radioFailValue)
	{
		this.radioFailValue = radioFailValue;
	}

	public int getRadioFollowUpValue()
	{
		return radioFollowUpValue;
	}

	public void setRadioFollowUpValue(int radioFollowUpValue)
	{
		this.radioFollowUpValue = radioFollowUpValue;
	}

	public boolean isNotesEnable()
	{
		return notesEnable;
	}

	public void setNotesEnable(boolean notesEnable)
	{
		this.notesEnable = notesEnable;
	}

	/**
	 * The field is public and can still be null after a direct write, Gson input or the
	 * 17-argument constructor, so this maps null to "" for callers and for every ContentValues map
	 * that includes notes.
	 */
	public String getNotesValue()
	{
		if(notesValue == null){
			return "";
		}
		return notesValue;
	}

	/**
	 * Stores "" in place of null so that values set through here never need the getter's null
	 * check.
	 */
	public void setNotesValue(String notesValue)
	{
		if(notesValue == null){
			this.notesValue = "";
		}else{
			this.notesValue = notesValue;
		}
	}

	public int getNotesRadioVisible()
	{
		return notesRadioVisible;
	}

	public void setNotesRadioVisible(int notesRadioVisible)
	{
		this.notesRadioVisible = notesRadioVisible;
	}

	public boolean isMandatory()
	{
		return mandatory;
	}

	public void setMandatory(boolean mandatory)
	{
		this.mandatory = mandatory;
	}

	public boolean isNfcScanned()
	{
		return isNfcScanned;
	}

	/**
	 * Writes the field named isNfcScanned; there is no separate nfcScanned field.
	 */
	public void setNfcScanned(boolean nfcScanned)
	{
		isNfcScanned = nfcScanned;
	}


	/**
	 * Returns the list held by this object, so changes made by the caller show up here.
	 */
	public ArrayList<JobTodoMedia> getJobToDoMedias()
	{
		return jobTodoMedia;
	}

	/**
	 * Keeps the passed reference itself, so later changes to that list by the caller are visible
	 * through this object.
	 */
	public void setJobToDoMedias(ArrayList<JobTodoMedia> jobTodoMedia)
	{
		this.jobTodoMedia = jobTodoMedia;
	}


	public int getUpdateStatus()
	{
		return updateStatus;
	}

	public void setUpdateStatus(int updateStatus)
	{
		this.updateStatus = updateStatus;
	}


	public int getSortOrder()
	{
		return sortOrder;
	}

	public void setSortOrder(int sortOrder)
	{
		this.sortOrder = sortOrder;
	}

	public int getItemType()
	{
		return itemType;
	}

	public void setItemType(int itemType)
	{
		this.itemType = itemType;
	}

	public boolean isYesNoEnable()
	{
		return yesNoEnable;
	}

	public void setYesNoEnable(boolean yesNoEnable)
	{
		this.yesNoEnable = yesNoEnable;
	}

	public int getYesNoValue()
	{
		return yesNoValue;
	}

	public void setYesNoValue(int yesNoValue)
	{
		this.yesNoValue = yesNoValue;
	}

	public int getRadioNaValue()
	{
		return radioNaValue;
	}

	public void setRadioNaValue(int radioNaValue)
	{
		this.radioNaValue = radioNaValue;
	}

	public int getStarValue()
	{
		return starValue;
	}

	public void setStarValue(int starValue)
	{
		this.starValue = starValue;
	}

	public boolean isStarEnabled()
	{
		return starEnabled;
	}

	public void setStarEnabled(boolean starEnabled)
	{
		this.starEnabled = starEnabled;
	}

	public boolean isSectionNAEnabled()
	{
		return sectionNAEnabled;
	}

	public void setSectionNAEnabled(boolean sectionNAEnabled)
	{
		this.sectionNAEnabled = sectionNAEnabled;
	}

	public int getSectionNAValue()
	{
		return sectionNAValue;
	}

	public void setSectionNAValue(int sectionNAValue)
	{
		this.sectionNAValue = sectionNAValue;
	}
}
