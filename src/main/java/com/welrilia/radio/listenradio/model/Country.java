/*
 * Pairs a name with an integer count; both fields start at their defaults.
 */
package com.welrilia.radio.listenradio.model;

public class Country {
    public String name;
    public int count;
}
