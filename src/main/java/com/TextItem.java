package com;

/**
 * The settings a text overlay was rendered with.
 */
public class TextItem {
    public String id;
    public String text;
    public int textColor;
    public int shadowColor;
    public float alpha;
    public float shadowOffset;
    public int fontIndex;
    public String fillMode;
    public int gradientIndex;
    public int patternIndex;
    public int textSize;
}
