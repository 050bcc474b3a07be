// Stand-in for the AdMob SDK, which no registry here serves: no ad is ever served.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public Builder setMaxAdContentRating(String rating) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
