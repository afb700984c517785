package com.hh.unlock.mvp.model.entity;

import java.io.Serializable;

/**
 * A building of an institution, listed by app/buildings/list?institutionId and nested in locks and doors.
 */
public class BuildingEntity implements Serializable {
    /**
     * id stays 0 when the JSON lacks it, because Gson keeps the int default.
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
