package com.hh.unlock.mvp.model.entity;

import java.io.Serializable;

/**
 * A room of a building, listed by app/rooms/list?buildingId and nested in locks and doors.
 */
public class RoomEntity implements Serializable {
    /**
     * id stays 0 when absent, as Gson keeps int defaults.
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
