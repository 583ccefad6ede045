package com.solvino.sunray.editor.controls.image.hand;

/**
 * One row of the custom watch hand list: the hand's type ("hour", "minute" or "second"), its
 * shown name and the uri of its image ("" when the hand has none).
 */
public class CustomWatchHandItem {
    private final String type;
    private final String name;
    private String imageUrl;

    public CustomWatchHandItem(String type, String name, String imageUrl) {
        this.type = type;
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
