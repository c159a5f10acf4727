// Stand-in for libGDX's TextureAtlas: reads a pack file in libGDX's text format (page image names,
// then regions with their xy and size) and finds regions by name.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Disposable;

import java.util.HashMap;
import java.util.Map;

public class TextureAtlas implements Disposable {
    private final Map<String, AtlasRegion> regions = new HashMap<>();

    public TextureAtlas(FileHandle packFile) {
        Texture page = null;
        String name = null;
        int[] xy = null;
        boolean pageNext = true;
        for (String line : (packFile.readString() + "\n\n").split("\r?\n")) {
            if (line.trim().isEmpty()) {
                pageNext = true;
            } else if (pageNext) {
                page = new Texture(packFile.sibling(line.trim()));
                pageNext = false;
            } else if (!line.contains(":")) {
                name = line.trim();
            } else if (name != null) {
                String key = line.substring(0, line.indexOf(':')).trim();
                String[] values = line.substring(line.indexOf(':') + 1).split(",");
                if ("xy".equals(key)) {
                    xy = new int[] {Integer.parseInt(values[0].trim()), Integer.parseInt(values[1].trim())};
                } else if ("size".equals(key)) {
                    // A later region with the same name replaces an earlier one in this map,
                    // whereas libGDX's findRegion returns the first region of that name.
                    regions.put(name, new AtlasRegion(page, xy[0], xy[1], Integer.parseInt(values[0].trim()),
                            Integer.parseInt(values[1].trim()), name));
                }
            }
        }
    }

    /** The region of that name, or null. */
    public AtlasRegion findRegion(String name) {
        return regions.get(name);
    }

    public void dispose() {
    }

    /** A named region of the atlas. */
    public static class AtlasRegion extends TextureRegion {
        public final String name;

        public AtlasRegion(Texture texture, int x, int y, int width, int height, String name) {
            super(texture, x, y, width, height);
            this.name = name;
        }
    }
}
