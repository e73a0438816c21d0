/*
 * Holds the edition list, the domain replacement list and the configuration that come together as
 * one versioned set.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

class VersionEdition(
    var editions: List<Edition>? = null,
    var replacementList: List<DomainReplacement>? = null,
    var ueConfig: UEConfig? = null
)
