/*
 * Serializable station record. Its first fourteen fields match the Radio table's columns by name,
 * while isPlaying and isFloating exist only in memory.
 */
package com.welrilia.radio.listenradio.model;

import java.io.Serializable;

public class Radio implements Serializable {
    public long id;
    public String country;
    public String countryCode;
    public String name;
    public String link;
    public String pic;
    public String location;
    public String category;
    public String categoryOther;
    public String bitrate;
    public boolean isLike;
    public boolean isActive;
    public long timeRecent;
    public long timeUpdate;

    public boolean isPlaying;

    public boolean isFloating;
}
