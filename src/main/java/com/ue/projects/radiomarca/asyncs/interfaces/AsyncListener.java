/*
 * Callback pair: a start hook and a finish hook taking an untyped result.
 */
package com.ue.projects.radiomarca.asyncs.interfaces;

public interface AsyncListener {
    public void onFinish(Object result);

    public void onPreExecute();
}
