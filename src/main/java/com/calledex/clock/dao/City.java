/*
 * An entity with only a name; the no-argument constructor leaves it null until setName is called.
 */
package com.calledex.clock.dao;

/**
 * A city of the city table, which lists every city weather can be asked for.
 */
public class City {
    private String name;

    public City(String name) {
        this.name = name;
    }

    public City() {
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
