/*
 * Holds fixed integer identifiers for three style attributes as public constants.
 */
package ezy.library.numberstepper;

public final class R$attr {
    public static final int nsStyleLeft = 2130969377;
    public static final int nsStyleRight = 2130969378;
    public static final int nsStyleValue = 2130969379;
}
