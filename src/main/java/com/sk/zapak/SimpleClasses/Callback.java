/*
 * Receives the raw reply text of an ApiRequest call, on the main thread.
 */
package com.sk.zapak.SimpleClasses;

public interface Callback {

    void Responce(String resp);
}
