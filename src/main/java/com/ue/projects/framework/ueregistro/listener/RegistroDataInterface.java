package com.ue.projects.framework.ueregistro.listener;

//interface para suministrar desde main el idServiceAdditionalData
public interface RegistroDataInterface {
    /**
     * Supplied by the host app; the method name keeps its spelling, so implementers must match it
     * exactly.
     */
    String getIdServiceAditionalData();

    String getCookies();
}
