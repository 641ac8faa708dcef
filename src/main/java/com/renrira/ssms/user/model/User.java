/*
 * Gson-read record of the signed-in user, decoded by Util.getUser from the stored JSON; any field
 * absent there stays null.
 */
package com.renrira.ssms.user.model;

import com.renrira.ssms.model.Session;

import java.util.List;

/**
 * The signed-in user, as sign-in stores it.
 */
public class User {

    private String token;

    private String role;

    private List<Session> sessions;

    public String getToken() {
        return token;
    }

    public String getRole() {
        return role;
    }

    public List<Session> getSessions() {
        return sessions;
    }
}
