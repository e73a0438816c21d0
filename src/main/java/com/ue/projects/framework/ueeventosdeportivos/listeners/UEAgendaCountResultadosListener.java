/*
 * Callback that receives a count of live results.
 */
package com.ue.projects.framework.ueeventosdeportivos.listeners;

public interface UEAgendaCountResultadosListener {

	public void updateCountResultadosEnDirecto(int count);

}
