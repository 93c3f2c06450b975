/*
 * A fixed table of twelve int values. Callers read it by position, so the order of the values
 * matters.
 */
package app.ui.splash;

/**
 * Indexes run 0 to 11; any other index throws ArrayIndexOutOfBoundsException.
 */
public final class ChartAttrs {
    public static final int[] ids = {2130968714, 2130968715, 2130968716, 2130968717, 2130968719, 2130968720,
            2130968721, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727};
}
