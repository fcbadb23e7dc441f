package com.calvatix.aiface.adapter;

/**
 * One list item for CreateAdapter: the path its image is loaded from.
 */
public class CreateData {
    public String path;

    public CreateData(String path) {
        this.path = path;
    }
}
