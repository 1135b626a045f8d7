package com;

/**
 * How many images the picker holds and how many the chosen layout takes.
 */
public class SelectionState {
    public static int maxLimit;
    public static int selectedCount;

    public static void setMaxLimit(int limit) {
        maxLimit = limit;
    }
}
