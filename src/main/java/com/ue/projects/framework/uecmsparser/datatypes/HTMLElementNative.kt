/*
 * Models one node of an HTML tree, holding a tag name, an attribute map, child nodes and text
 * content.
 */
package com.ue.projects.framework.uecmsparser.datatypes

class HTMLElementNative() {

    var name: String? = null
    var attributes: HashMap<String, String>? = java.util.HashMap()
    /**
     * Null by default, so addNewElement does nothing until a list is assigned, for example through
     * the four-argument constructor.
     */
    var elements: java.util.ArrayList<HTMLElementNative>? = null
    var content: String? = null

    constructor(name: String?, attributes: HashMap<String, String>, elements: java.util.ArrayList<HTMLElementNative>?, content: String?) : this() {
        this.name = name
        this.attributes = attributes
        this.elements = elements
        this.content = content
    }

    fun addNewElement(newElement: HTMLElementNative) {
        elements?.let { it.add(newElement) }
    }

}
