// Stand-in for AdMob's video options (AdMob is not served here): the stand-in's ads carry no video,
// so the options change nothing.
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
