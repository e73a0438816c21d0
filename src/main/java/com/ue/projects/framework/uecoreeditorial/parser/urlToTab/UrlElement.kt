package com.ue.projects.framework.uecoreeditorial.parser.urlToTab

/**
 * What the url parser of the edition knows of a web url: the menu item (idParent) and the tab
 * (idTab) that show it in the app.
 */
class UrlElement(val idParent: String?, val idTab: String?)
