/*
 * Default bundle behaviour: the configuration is the Gson JSON of the object's non-transient
 * fields, while files is a mutable list kept out of that JSON.
 */
package com.solvino.sunray.bundle;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBundle implements Bundle {

    private transient List<String> files = new ArrayList<>();

    @Override
    public String getConfiguration() {
        return new Gson().toJson(this);
    }

    @Override
    public List<String> getFiles() {
        return files;
    }

}
