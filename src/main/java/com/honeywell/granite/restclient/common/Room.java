package com.honeywell.granite.restclient.common;

import java.util.List;

import x8.a_2;
import x8.c_2;

public class Room {

    @a_2
    @c_2("id")
    public Integer id;

    @a_2
    @c_2("roomAvgTemp")
    public Float roomAvgTemp;

    @a_2
    @c_2("overallMotion")
    public Boolean overallMotion;

    /**
     * Primitive float, so it reads 0 when unset, unlike the other fields, which are nullable.
     */
    @a_2
    @c_2("roomAvgHumidity")
    public float roomAvgHumidity;


    @a_2
    @c_2("roomName")
    public String roomName;

    @a_2
    @c_2(value = "accessories")
    public List<Accessory> accessories;

}
