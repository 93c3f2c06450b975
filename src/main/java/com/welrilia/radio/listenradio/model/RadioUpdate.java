/*
 * Copies a Radio's id and always resets isAllow to false; a null radio throws
 * NullPointerException.
 */
package com.welrilia.radio.listenradio.model;

public class RadioUpdate {
    public long id;
    public boolean isAllow;

    public void cloneFromRaio(Radio radio) {
        id = radio.id;
        isAllow = false;
    }
}
