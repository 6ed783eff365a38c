// Stand-in for the picture picker's FunctionConfig (com.luck.picture.lib.model): the picker's
// settings. This stand-in picks one image from a plain list and acts on the compression settings
// only; camera, preview, crop, grid, mode and count settings have no effect on it.
package com.luck.picture.lib.model;

public class FunctionConfig {

    boolean compress;
    boolean enablePixelCompress;
    boolean enableQualityCompress;

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public void setEnablePixelCompress(boolean enablePixelCompress) {
        this.enablePixelCompress = enablePixelCompress;
    }

    public void setEnableQualityCompress(boolean enableQualityCompress) {
        this.enableQualityCompress = enableQualityCompress;
    }

    public void setMaxSelectNum(int maxSelectNum) {
    }

    public void setSelectMode(int selectMode) {
    }

    public void setShowCamera(boolean showCamera) {
    }

    public void setEnablePreview(boolean enablePreview) {
    }

    public void setEnableCrop(boolean enableCrop) {
    }

    public void setPreviewVideo(boolean previewVideo) {
    }

    public void setImageSpanCount(int imageSpanCount) {
    }

    public void setCompressFlag(int compressFlag) {
    }
}
