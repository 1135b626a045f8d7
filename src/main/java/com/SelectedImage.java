package com;

/**
 * A picked image and how many times it was picked.
 */
public class SelectedImage {
    public String path;
    public int count;
}
