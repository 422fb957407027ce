/*
 * Holds a user's id and table strings, which are null after the empty constructor.
 */
package com.allelia.churchdirectorydemo.model.login;

public class User {
    private String id;
    private String table;

    public User() {
    }

    public String getId() {
        return id;
    }

    public String getTable() {
        return table;
    }
}
