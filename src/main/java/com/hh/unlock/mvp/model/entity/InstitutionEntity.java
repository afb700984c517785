package com.hh.unlock.mvp.model.entity;

import java.io.Serializable;

/**
 * An institution (a college, plot or factory), listed by app/institutions/list?type and nested in User, LockEntity and DoorEntity.
 */
public class InstitutionEntity implements Serializable {
    /**
     * id is 0 if absent; the names keep the JSON keys because Gson maps fields by name.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
