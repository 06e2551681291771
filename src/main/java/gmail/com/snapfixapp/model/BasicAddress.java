package gmail.com.snapfixapp.model;

import java.io.Serializable;

import s1.f_2;

import wc.c_2;

/**
 * Both annotations on each field carry the same key. stdCountries is the one field whose Java name
 * differs from its key "std_countries".
 */
public class BasicAddress implements Serializable {

    @c_2("fAddress1")
    @f_2(name = "fAddress1")
    public String fAddress1;

    @c_2("fAddress2")
    @f_2(name = "fAddress2")
    public String fAddress2;

    @c_2("fCity")
    @f_2(name = "fCity")
    public String fCity;

    @c_2("fState")
    @f_2(name = "fState")
    public String fState;

    @c_2("std_countries")
    @f_2(name = "std_countries")
    public String stdCountries;

    @c_2("fPostalCode")
    @f_2(name = "fPostalCode")
    public String fPostalCode;
}
