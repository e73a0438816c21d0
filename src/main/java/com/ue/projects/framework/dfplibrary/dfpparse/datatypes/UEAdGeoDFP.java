package com.ue.projects.framework.dfplibrary.dfpparse.datatypes;

/**
 * Ad Manager network of a country ("geo" of the ads structure): ad unit ids that carry the
 * original network id get the country's network id instead.
 */
public class UEAdGeoDFP {

    /**
     * Both ids are matched and replaced as plain text inside each page ad unit value, not as whole
     * ids.
     */
    private final String originalGamId;
    private final String newGamId;

    public UEAdGeoDFP(String originalGamId, String newGamId) {
        this.originalGamId = originalGamId;
        this.newGamId = newGamId;
    }

    public String getOriginalGamId() {
        return originalGamId;
    }

    public String getNewGamId() {
        return newGamId;
    }
}
