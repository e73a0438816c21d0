/*
 * Holds the Taboola widget settings for one CMS cell so the view holder can configure a widget
 * from it. Every field is a nullable reference, set through the full constructor or the setters,
 * and nothing is validated here.
 */
package com.ue.projects.radiomarca.taboola;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;

/**
 *  Clase taboola con sus campos de configuracion
 *
 */

public class TaboolaCMSItem extends CMSCell {

    /**
     * Boxed Boolean, so besides true or false it can also be null.
     */
    private Boolean mUsa_taboola;
    /**
     * A null publisher makes the view holder hide the whole cell instead of configuring the
     * widget.
     */
    private String mPublisher;
    private String mPageType;
    /**
     * mMode and mPlacement are used when the holder's paid-items flag is false, and the
     * _suscriptor pair replaces both when it is true. Publisher, page URL and page type are shared
     * by both branches.
     */
    private String mMode;
    private String mMode_suscriptor;
    private String mPlacement;
    private String mPlacement_suscriptor;
    private String mPageUrl;

    /**
     * The no-arg constructor leaves all eight fields null, so the setters must supply at least a
     * publisher before binding, or the cell is hidden.
     */
    public TaboolaCMSItem() {}

    /**
     * Arguments are stored as given, in the same order as the fields, with no null checks.
     */
    public TaboolaCMSItem( Boolean usa_taboola,
                           String publisher,
                           String pageType,
                           String mode,
                           String mode_suscriptor,
                           String placement,
                           String placement_suscriptor,
                           String pageUrl ) {
        mUsa_taboola = usa_taboola;
        mPublisher = publisher;
        mPageType = pageType;
        mMode = mode;
        mMode_suscriptor = mode_suscriptor;
        mPlacement = placement;
        mPlacement_suscriptor = placement_suscriptor;
        mPageUrl = pageUrl;
    }

    public Boolean getmUsa_taboola() {
        return mUsa_taboola;
    }

    public void setmUsa_taboola(Boolean mUsa_taboola) {
        this.mUsa_taboola = mUsa_taboola;
    }

    public String getmPublisher() {
        return mPublisher;
    }

    public void setmPublisher(String mPublisher) {
        this.mPublisher = mPublisher;
    }

    public String getmPageType() {
        return mPageType;
    }

    public void setmPageType(String mPageType) {
        this.mPageType = mPageType;
    }

    public String getmMode() {
        return mMode;
    }

    public void setmMode(String mMode) {
        this.mMode = mMode;
    }

    public String getmMode_suscriptor() {
        return mMode_suscriptor;
    }

    public void setmMode_suscriptor(String mMode_suscriptor) {
        this.mMode_suscriptor = mMode_suscriptor;
    }

    public String getmPlacement() {
        return mPlacement;
    }

    public void setmPlacement(String mPlacement) {
        this.mPlacement = mPlacement;
    }

    public String getmPlacement_suscriptor() {
        return mPlacement_suscriptor;
    }

    public void setmPlacement_suscriptor(String mPlacement_suscriptor) {
        this.mPlacement_suscriptor = mPlacement_suscriptor;
    }

    public String getmPageUrl() {
        return mPageUrl;
    }

    public void setmPageUrl(String mPageUrl) {
        this.mPageUrl = mPageUrl;
    }
}
