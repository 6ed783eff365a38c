// Stand-in for the picture picker's LocalMedia (com.yalantis.ucrop.entity): one picked image, its
// path and, when compression was on, the path of the compressed copy.
package com.yalantis.ucrop.entity;

public class LocalMedia {

    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
