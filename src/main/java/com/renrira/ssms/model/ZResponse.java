package com.renrira.ssms.model;

import com.google.gson.JsonObject;

/**
 * The server's envelope, the same for every endpoint.
 */
public class ZResponse {

    public boolean success;

    public String message;

    public JsonObject data;
}
