package com.ue.projects.framework.uecmsparser.datatypes

/**
 * Datatype para validacion de tags html
 */
class ValidacionHtml(var tag: String?, var replacement: String?)
