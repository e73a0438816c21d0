/*
 * Holds a snackbar's title and a params string, both empty by default; SnackbarManager shows the
 * title and copies the params to the clipboard when the text is tapped.
 */
package com.ue.projects.radiomarca.utils;

public class SnackbarItem {

    private String mTitle="";
    private String mParams="";

    public SnackbarItem(String title, String params){
        this.mTitle=title;
        this.mParams=params;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getParams() {
        return mParams;
    }

    public void setParams(String mParams) {
        this.mParams = mParams;
    }
}
