// Stand-in for the AppBrain SDK, which no registry here serves.
package com.appbrain;

public interface BannerListener {
    void onClick();

    void onAdRequestDone(boolean success);
}
