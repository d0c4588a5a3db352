package com.evbevex.clover.reporting.jfc;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads the viewer's images from beside this class.
 */
public class IconLoader {

    /**
     * Never null: a missing image gives an empty icon.
     */
    public static ImageIcon load(String file, String description) {
        URL url = IconLoader.class.getResource(file);
        if (url == null) {
            ImageIcon empty = new ImageIcon();
            empty.setDescription(description);
            return empty;
        }
        return new ImageIcon(url, description);
    }
}
