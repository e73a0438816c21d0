/*
 * Lets an implementer report whether it is currently visible to the user.
 */
package com.ue.projects.framework.ueeventosdeportivos.listeners;

public interface UEAgendaVisibleHintListener {

	public boolean getUserVisibleHint();

}
