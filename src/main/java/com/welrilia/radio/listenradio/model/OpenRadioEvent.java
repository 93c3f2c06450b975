/*
 * Carries a single Radio reference, which is null until assigned.
 */
package com.welrilia.radio.listenradio.model;

public class OpenRadioEvent {
   public Radio radio;
}
