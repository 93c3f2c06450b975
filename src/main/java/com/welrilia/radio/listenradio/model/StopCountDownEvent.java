/*
 * Carries no data; only its type tells it apart from other events.
 */
package com.welrilia.radio.listenradio.model;

public class StopCountDownEvent {
}
