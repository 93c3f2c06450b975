package com.welrilia.radio.listenradio.model;

/**
 * Pairs a name (country or category) with its station count. Nothing here limits the count.
 */
public class Country {
    public String name;
    public int count;
}
