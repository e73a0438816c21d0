package com.ue.projects.framework.uecoreeditorial.datatype.cmslist

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell

/**
 * Clase que modela una célula de tipo taboola
 * @param publisherID Id publicador Es
 * @param publisherIdEnglish Id publicador En
 * @param pageType Tipo de página.
 * @param mode Determina el modo de mostrar un widget pudiéndo mostrar informes de Teléfono, PC o Tablet.
 * @param modeSubscriber Determina el modo de mostrar un widget para usuarios suscritos.
 * @param placement Cada posición de feed y widget son nombrados según su ubicación,
 * permitiendo ver esta characterística en el método de generación de informes online.
 * @param placementFeed Se utiliza en la célula Recirculación.
 * @param placementSubscriber Cada posición de feed y widget son nombrados según su ubicación,
 * permitiendo ver esta characterística en el método de generación de informes online.
 * @param pageUrl Este parámetro es normalmente automático, no es necesario para páginas de artículos.
 * Usar solamente si conviene cambiar la url de la página.
 * @param feed Determina si el modelo es un feed.
 */
class TaboolaCMSItem(
        var publisherID: String? = null,
        var publisherIdEnglish: String? = null,
        var pageType: String? = null, //(article)
        var mode: String? = null, // Es -> thumbnails-feed / Pt -> thumbnails-feed-tablet
        var modeSubscriber: String? = null, // When liveblog is locked. Es -> mixed_feed_locked
        var placement: String? = null, // Es -> Feed-Cabecera / Pt -> Feed-Inferior
        var placementFeed: String? = null, // Es -> Feed-Recirculacion.App / Pt -> Barra-Inferior-Articulo
        var placementSubscriber: String? = null, // Es -> Feed-Cabecera-Locked / Pt -> Feed-Inferior-Locked
        var pageUrl: String? = null, // automático
        var feed: Boolean? = false
) : CMSCell()
