/*
 * Final subclass that adds no members and exposes every MainStaticReferences constant under this
 * class name.
 */
package com.ue.projects.radiomarca.configurations.entorno;

public final class StaticReferences extends MainStaticReferences {

}
