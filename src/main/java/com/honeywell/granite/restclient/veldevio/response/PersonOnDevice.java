package com.honeywell.granite.restclient.veldevio.response;

import java.util.List;

import x8.c_2;

/**
 * isEnrolled defaults to false; faces may be null until assigned.
 */
public class PersonOnDevice {
    @c_2("isEnrolled")
    public boolean isEnrolled;

    @c_2("personId")
    public String personId;

    @c_2("personName")
    public String personName;

    @c_2("faces")
    public List<FaceOnDevice> faces;
}
