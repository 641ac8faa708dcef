package com.renrira.ssms.model;

/**
 * An academic session. A session with pk 0 stands for "no session".
 */
public class Session extends UniqueObject {

    public Session() {
    }
}
