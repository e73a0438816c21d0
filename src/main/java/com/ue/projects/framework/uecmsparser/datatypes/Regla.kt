/*
 * Holds three optional strings, regla, producto and type, each defaulting to null.
 */
package com.ue.projects.framework.uecmsparser.datatypes

class Regla(var regla: String? = null,
            var producto: String? = null,
            var type: String? = null)
