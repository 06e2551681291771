package gmail.com.snapfixapp.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import s1.f_2;

import wc.c_2;

@Keep
public class Currency extends Base {

    @c_2("code")
    @f_2(name = "code")
    public String code;

    @c_2("entity")
    @f_2(name = "entity")
    public String entity;

    @c_2("name")
    @f_2(name = "name")
    public String name;

    @c_2("number")
    @f_2(name = "number")
    public String number;

    @c_2("snapfix_supported")
    @f_2(name = "snapfix_supported")
    public int snapfixSupported;

    @c_2("symbol")
    @f_2(name = "symbol")
    public String symbol;



    /**
     * Returns "" instead of null or empty, so callers can use the result directly.
     */
    public String getCode() {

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

    public int getSnapfixSupported() {
        return snapfixSupported;
    }

    /**
     * Returns "" instead of null or empty. The other getters return the field as stored, which may
     * be null.
     */
    public String getSymbol() {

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
