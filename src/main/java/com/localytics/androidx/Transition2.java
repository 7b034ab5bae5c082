/*
 * Transition kinds whose toString gives the lowercase label passed in.
 */
package com.localytics.androidx;

public enum Transition2
{
    ENTER("enter"),
    EXIT("exit");

    String name;

    Transition2(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return this.name;
    }
}
