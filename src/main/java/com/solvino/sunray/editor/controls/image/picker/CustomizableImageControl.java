/*
 * Lets an image-bearing widget hand itself to a CustomizableImageVisitor, which then acts on the
 * widget's concrete type.
 */
package com.solvino.sunray.editor.controls.image.picker;

public interface CustomizableImageControl {
    void accept(CustomizableImageVisitor visitor);
}
