/*
 * Currency record mapped both ways by name: each field is bound to a Gson JSON key and a Room
 * column of the same name, and @Keep marks the class to be kept when code is shrunk. The code and
 * symbol getters never return null; the others return the stored field as is.
 */
package gmail.com.snapfixapp.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.SerializedName;

@Keep
public class Currency extends Base {

    @SerializedName("code")
    @ColumnInfo(name = "code")
    public String code;

    @SerializedName("entity")
    @ColumnInfo(name = "entity")
    public String entity;

    @SerializedName("name")
    @ColumnInfo(name = "name")
    public String name;

    @SerializedName("number")
    @ColumnInfo(name = "number")
    public String number;

    @SerializedName("snapfix_supported")
    @ColumnInfo(name = "snapfix_supported")
    public int snapfixSupported;

    @SerializedName("symbol")
    @ColumnInfo(name = "symbol")
    public String symbol;



    public String getCode() {

        // TextUtils.isEmpty is true for both null and a zero-length string, so callers get ""
        // instead of null.
        if (TextUtils.isEmpty(code)) return "";

        return code;
    }

    public String getEntity() {
        return entity;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Returned unchanged as the stored int, with no conversion to a boolean.
     */
    public int getSnapfixSupported() {
        return snapfixSupported;
    }

    public String getSymbol() {

        // Follows the same null-to-empty rule as getCode.
        if (TextUtils.isEmpty(symbol)) return "";

        return symbol;
    }


    public void setCode(String code) {
        this.code = code;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSnapfixSupported(int snapfixSupported) {
        this.snapfixSupported = snapfixSupported;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
