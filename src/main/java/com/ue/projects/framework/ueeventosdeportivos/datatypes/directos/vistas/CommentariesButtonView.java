/*
 * Plain holder for a comments button: a title, a comment count kept as a string, and a link. It is
 * read and written through bean accessors, with no parceling and no checks.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas;

public class CommentariesButtonView {

    private String buttonTitle;
    /**
     * Kept as text, so any parsing or formatting of the count is left to callers.
     */
    private String commentariesNumber;
    private String urlCommentaries;

    //-------------------------------------------------------------

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public String getCommentariesNumber() {
        return commentariesNumber;
    }

    public void setCommentariesNumber(String commentariesNumber) {
        this.commentariesNumber = commentariesNumber;
    }

    public String getUrlCommentaries() {
        return urlCommentaries;
    }

    public void setUrlCommentaries(String urlCommentaries) {
        this.urlCommentaries = urlCommentaries;
    }
}
