/*
 * Gathers the fixed event-type enum and the string keys and values passed to analytics in one
 * place. These are a content type, a page-section extra, channel labels for register and login,
 * action names for the steps of the register and login flows, and values for dark and light
 * display mode. The object holds no state and no logic, only compile-time constants.
 */
package com.ue.projects.radiomarca.analitica

object AnalyticsConstant {

    enum class TypeEvent {
        STATE,
        ACTION
    }

    const val CONTENT_TYPE_ABBONATI: String = "abbonati"
    const val FIREBASE_EXTRA_PAGE_SECTION: String = "be_page_section"

    const val VALUE_REGISTER_CHANNEL: String = "Registro"
    const val VALUE_LOGIN_CHANNEL: String = "Login"

    const val ACTION_REGISTER_CLICK_CREATE: String = "registro_click_crear"
    const val ACTION_REGISTER_CLICK_INIT: String = "registro_click_iniciar"
    const val ACTION_REGISTER_UNIFY: String = "registro_unificado_envio_email"
    const val ACTION_REGISTER_UNIFY_CONTACT: String = "registro_unificado_datos_contacto"
    const val ACTION_LOGIN_EMAIL: String = "login_email"
    const val ACTION_LOGIN_PASS: String = "login_contrasena"
    const val ACTION_LOGIN_CLICK_INIT: String = "login_click_iniciar"
    const val ACTION_LOGIN_CLICK_NEXT: String = "login_click_siguiente"
    const val ACTION_LOGIN_SUCCESS: String = "login_success"
    const val ACTION_LOGIN_CLICK_CREATE: String = "login_clickcrearp1"

    const val VALUE_DARK_MODE: String = "oscuro"
    const val VALUE_LIGHT_MODE: String = "claro"
}
