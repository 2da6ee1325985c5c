/*
 * Describes a video URL and an optional closed-caption track. Instances can only be made through
 * the nested Builder, which is reached by with(videoUrl) or new Builder(videoUrl). Setter calls
 * chain and may come in any order before build(). build() checks that a caption URL has a MIME
 * type, and the caption selection flag falls back to 1 when it is never set.
 */
package com.zennetor.android.library.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HSNMediaData {

    @NonNull
    public final String videoUrl;
    @Nullable
    public final String closedCaptionUrl;
    @Nullable
    public final String closedCaptionMimeType;
    public final int closedCaptionSelectionFlag;
    @Nullable
    public final String closedCaptionLanguage;

    /**
     * Private, so the Builder's validation in build() is the only way to create an instance.
     */
    private HSNMediaData(String videoUrl, String closedCaptionUrl, String closedCaptionMimeType, int closedCaptionSelectionFlag, String closedCaptionLanguage) {
        this.videoUrl = videoUrl;
        this.closedCaptionUrl = closedCaptionUrl;
        this.closedCaptionMimeType = closedCaptionMimeType;
        this.closedCaptionSelectionFlag = closedCaptionSelectionFlag;
        this.closedCaptionLanguage = closedCaptionLanguage;
    }

    public static Builder with(@NonNull String videoUrl) {
        return new Builder(videoUrl);
    }

    public static class Builder {
        private String videoUrl;
        private String closedCaptionUrl;
        private String captionMimeType;
        /**
         * This default of 1 reaches the built object unless closedCaptionSelectionFlag() overrides
         * it.
         */
        private int captionSelectionFlag = 1;
        private String captionLanguage;

        public Builder(@NonNull String videoUrl) {
            this.videoUrl = videoUrl;
        }

        /**
         * The URL and MIME type are set in one call so they travel as a pair, and build() relies
         * on that pairing.
         */
        public Builder closedCaptionUrl(@NonNull String closedCaptionUrl, @NonNull String mimeType) {
            this.closedCaptionUrl = closedCaptionUrl;
            this.captionMimeType = mimeType;
            return this;
        }

        public Builder closedCaptionSelectionFlag(int closedCaptionSelectionFlag) {
            this.captionSelectionFlag = closedCaptionSelectionFlag;
            return this;
        }

        /**
         * Optional; a null language is kept as is and ends up in the nullable
         * closedCaptionLanguage field.
         */
        public Builder closedCaptionLanguage(String language) {
            this.captionLanguage = language;
            return this;
        }

        public HSNMediaData build() {
            if(videoUrl != null){

            }
            // Passing a null mimeType together with a non-null URL makes build() throw a
            // RuntimeException. When no caption URL was set at all, the object builds with every
            // caption field null.
            if (closedCaptionUrl != null && captionMimeType == null)
                throw new RuntimeException("Mime Type for closed caption is not defined");
            return new HSNMediaData(
                    videoUrl,
                    closedCaptionUrl,
                    captionMimeType,
                    captionSelectionFlag,
                    captionLanguage);
        }
    }
}
