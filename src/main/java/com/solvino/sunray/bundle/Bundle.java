/*
 * Contract for a widget bundle: a JSON configuration string plus a list of file strings.
 */
package com.solvino.sunray.bundle;

import java.util.List;

public interface Bundle {

    String getConfiguration();

    List<String> getFiles();
}
