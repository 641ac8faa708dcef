package com.renrira.ssms.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * A server object known by its pk. Equality is by pk, so a chosen item still matches its list
 * entry after it went through a Bundle.
 */
public class UniqueObject implements Serializable {

    private long pk;

    private String name;

    public UniqueObject() {
    }

    public UniqueObject(long pk, String name) {
        this.pk = pk;
        this.name = name;
    }

    public long getPk() {
        return pk;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UniqueObject && ((UniqueObject) o).pk == pk;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(pk);
    }

    @NonNull
    @Override
    public String toString() {
        return String.valueOf(name);
    }
}
