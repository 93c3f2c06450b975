/*
 * Holds one process-wide sleep timer end time, which is 0 until first set.
 */
package app.radio.core.main.util;

/**
 * The sleep timer's end time in epoch milliseconds: TimerActivity sets it, VideoService counts
 * down to it. -1 or 0 means no timer.
 */
public class CountDownStore {
    public static long endTimeMillis;
}
