package com.ue.projects.framework.dfplibrary.dfpparse.datatypes;

/**
 * One targeting param of an ad slot ("params" of the slot in the ads structure).
 */
public class UEAdParam {

    private final String key;
    /**
     * Always text: numbers and booleans in the JSON arrive converted by optString.
     */
    private final String value;

    public UEAdParam(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
