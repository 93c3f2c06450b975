/*
 * Carries a single Radio reference, which is null until assigned.
 */
package com.welrilia.radio.listenradio.model;

public class StartRadioEvent {
    public Radio radio;
}
