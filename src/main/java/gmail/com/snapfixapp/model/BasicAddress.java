/*
 * Address fields shared by Gson and Room, each using the same string as its JSON key and its
 * column name. Only the country field differs: it is named stdCountries in code but std_countries
 * in JSON and in the table.
 */
package gmail.com.snapfixapp.model;

import java.io.Serializable;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.SerializedName;

public class BasicAddress implements Serializable {

    @SerializedName("fAddress1")
    @ColumnInfo(name = "fAddress1")
    public String fAddress1;

    @SerializedName("fAddress2")
    @ColumnInfo(name = "fAddress2")
    public String fAddress2;

    @SerializedName("fCity")
    @ColumnInfo(name = "fCity")
    public String fCity;

    @SerializedName("fState")
    @ColumnInfo(name = "fState")
    public String fState;

    @SerializedName("std_countries")
    @ColumnInfo(name = "std_countries")
    public String stdCountries;

    @SerializedName("fPostalCode")
    @ColumnInfo(name = "fPostalCode")
    public String fPostalCode;
}
