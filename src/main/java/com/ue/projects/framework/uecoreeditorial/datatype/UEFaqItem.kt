package com.ue.projects.framework.uecoreeditorial.datatype

/**
 * A question of the FAQ screen and its answer (HTML); an item with no answer is the contact entry.
 */
class UEFaqItem(var question: String?, var answer: String?)
