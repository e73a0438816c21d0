package com.ue.projects.framework.uecoreeditorial.datatype

/**
 * An app of the "our apps" list: name, category, price, description, icon (imagen) and store url.
 */
class UEAppItem(
    var nombre: String?,
    var categoria: String?,
    var precio: String?,
    var descripcion: String?,
    var imagen: String?,
    var url: String?
)
