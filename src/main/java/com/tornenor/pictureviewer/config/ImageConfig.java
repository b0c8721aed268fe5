/*
 * Collects the picture viewer's options in a Builder and, on build, writes them into the static
 * fields of ImageViewerParams. The returned object holds nothing of its own. Only the most recent
 * build counts, so a second build before the viewer opens replaces the first.
 */
package com.tornenor.pictureviewer.config;

import com.tornenor.pictureviewer.model.ImageViewerParams;

import java.util.ArrayList;

/**
 * The picture viewer's parameters, made with Builder and passed to ImagePagerActivity.start.
 */
public class ImageConfig extends ImageViewerParams {

    /**
     * Private, so instances come only from Builder.build.
     */
    private ImageConfig() {
    }

    public static class Builder {
        private ArrayList<String> urls;
        /**
         * Defaults to 0, the first image.
         */
        private int position;
        private String downloadPath = "";
        private boolean showNumber;
        private boolean download;
        private int placeholder;

        public Builder setListData(ArrayList<String> urls) {
            this.urls = urls;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        /**
         * Folder name under which saved images go.
         */
        public Builder setDownloadPath(String downloadPath) {
            this.downloadPath = downloadPath;
            return this;
        }

        public Builder setIsShowNumber(boolean showNumber) {
            this.showNumber = showNumber;
            return this;
        }

        /**
         * Offers saving the image, through the more button.
         */
        public Builder needDownload(boolean download) {
            this.download = download;
            return this;
        }

        /**
         * Shown while an image loads and when it fails.
         */
        public Builder setPlacrHolder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        /**
         * The indicator and the more button show together.
         */
        public ImageConfig build() {
            ImageViewerParams.imageUrls = urls;
            ImageViewerParams.index = position;
            ImageViewerParams.cacheDir = downloadPath;
            // Either option turns both on: showNumber false with download true still shows the
            // indicator and the more button.
            ImageViewerParams.showIndicator = showNumber || download;
            // One placeholder serves as both the loading image and the error image.
            ImageViewerParams.defaultImage = placeholder;
            ImageViewerParams.errorImage = placeholder;
            return new ImageConfig();
        }
    }
}
