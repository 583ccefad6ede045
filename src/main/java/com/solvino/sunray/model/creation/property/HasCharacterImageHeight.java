/*
 * Contract for a character image height: a default value, a current value with its setter, and a
 * hook that accepts a CharacterImageHeightVisitor.
 */
package com.solvino.sunray.model.creation.property;

import com.solvino.sunray.model.creation.CharacterImageHeightVisitor;

public interface HasCharacterImageHeight {

    public int getDefaultCharacterImageHeight();

    public void setCharacterImageHeight(final int characterImageHeight);

    public int getCharacterImageHeight();

    public void acceptVisitor(final CharacterImageHeightVisitor visitor);
}
