/*
 * Enum that tells NORMAL items apart from FOOTER items; it declares no serialized names.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.statistics

enum class SViewType {
    NORMAL,
    FOOTER
}
