package com.ue.projects.framework.ueeventosdeportivos.holders.result

/**Interface que permite implementar el comportamiento para decidir que hacer cuando se hace click
 * en un partido deportivo*/
interface OnMatchDayClickListener{
    /**
     * isDirect is always passed as true by the holders shown.
     */
    fun onItemFootballClick(url: String?, date: String?, sportEventApiId: String?, isDirect: Boolean)
}
