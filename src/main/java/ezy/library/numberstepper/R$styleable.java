/*
 * Builds an eight-entry array of attribute identifiers once, at class load, and names the
 * positions of some entries with index constants.
 */
package ezy.library.numberstepper;

public final class R$styleable {
    public static final int NumberStepper_nsButtonSize = 0;
    public static final int[] NumberStepper;
    public static final int NumberStepper_nsMaxValue = 1;
    public static final int NumberStepper_nsMinValue = 2;
    public static final int NumberStepper_nsStep = 3;
    public static final int NumberStepper_nsValue = 7;

    static {
        int[] attrs = new int[8];
        attrs[NumberStepper_nsButtonSize] = 2130969373;
        attrs[NumberStepper_nsMaxValue] = 2130969374;
        attrs[NumberStepper_nsMinValue] = 2130969375;
        attrs[NumberStepper_nsStep] = 2130969376;
        // Slots 4 to 6 have no index constant here, and hold the same values as nsStyleLeft,
        // nsStyleRight and nsStyleValue in R$attr.
        attrs[4] = 2130969377;
        attrs[5] = 2130969378;
        attrs[6] = 2130969379;
        attrs[NumberStepper_nsValue] = 2130969380;
        NumberStepper = attrs;
    }
}
