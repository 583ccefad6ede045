/*
 * Contract for member colors stored as strings, accessed either as the whole list or one entry at
 * a time by index.
 */
package com.solvino.sunray.model.creation.property;

import java.util.List;

public interface HasMembersColorProperty {

    public List<String> getMemberColors();

    public void setMemberColors(final List<String> memberColors);

    public String getMemberColor(final int index);

    public void setMemberColor(final int index, final String color);
}
