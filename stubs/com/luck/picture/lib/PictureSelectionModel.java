// Stand-in for PictureSelector's PictureSelectionModel: a gallery request's options; forResult() opens no gallery.
package com.luck.picture.lib;

public class PictureSelectionModel {
    /**
     * Each option just returns this and is discarded; PictureSelector keeps them in its selection
     * config for the gallery.
     */
    public PictureSelectionModel maxSelectNum(int n) { return this; }

    public PictureSelectionModel imageSpanCount(int n) { return this; }

    public PictureSelectionModel selectionMode(int mode) { return this; }

    public PictureSelectionModel previewImage(boolean b) { return this; }

    public PictureSelectionModel previewVideo(boolean b) { return this; }

    public PictureSelectionModel enablePreviewAudio(boolean b) { return this; }

    public PictureSelectionModel isCamera(boolean b) { return this; }

    public PictureSelectionModel imageFormat(String suffix) { return this; }

    public PictureSelectionModel isZoomAnim(boolean b) { return this; }

    public PictureSelectionModel sizeMultiplier(float f) { return this; }

    public PictureSelectionModel setOutputCameraPath(String path) { return this; }

    public PictureSelectionModel enableCrop(boolean b) { return this; }

    public PictureSelectionModel compress(boolean b) { return this; }

    public PictureSelectionModel isGif(boolean b) { return this; }

    public PictureSelectionModel freeStyleCropEnabled(boolean b) { return this; }

    public PictureSelectionModel circleDimmedLayer(boolean b) { return this; }

    public PictureSelectionModel showCropFrame(boolean b) { return this; }

    public PictureSelectionModel showCropGrid(boolean b) { return this; }

    public PictureSelectionModel openClickSound(boolean b) { return this; }

    public PictureSelectionModel previewEggs(boolean b) { return this; }

    public PictureSelectionModel cropCompressQuality(int quality) { return this; }

    public PictureSelectionModel minimumCompressSize(int kb) { return this; }

    public PictureSelectionModel synOrAsy(boolean sync) { return this; }

    public PictureSelectionModel rotateEnabled(boolean b) { return this; }

    public PictureSelectionModel scaleEnabled(boolean b) { return this; }

    public PictureSelectionModel videoMaxSecond(int seconds) { return this; }

    public PictureSelectionModel recordVideoSecond(int seconds) { return this; }

    public PictureSelectionModel isDragFrame(boolean b) { return this; }

    public PictureSelectionModel theme(int themeStyleId) { return this; }

    public void forResult(int requestCode) {
    }
}
