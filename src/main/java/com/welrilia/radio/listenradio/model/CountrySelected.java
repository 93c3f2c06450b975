/*
 * Holds a name, a selection flag and an integer type, all public and unvalidated.
 */
package com.welrilia.radio.listenradio.model;

public class CountrySelected {
    public String name;
    public boolean isSelect;
    public int type;
}
