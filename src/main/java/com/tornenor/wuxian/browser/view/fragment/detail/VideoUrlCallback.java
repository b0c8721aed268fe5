/*
 * OkHttp callback that reads the whole response body, extracts the play address with
 * VideoUrlHelper and hands it to ContentFragment's player.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import com.tornenor.base.util.Logger;
import com.tornenor.wuxian.browser.helper.VideoUrlHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Video address answer: set on the player on the main thread; failures are logged.
 */
class VideoUrlCallback implements Callback {
    private final ContentFragment fragment;

    VideoUrlCallback(ContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.error("VideoUrlCallback", "video url request failed: " + e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final String playUrl;
        // Runs on an OkHttp background thread. The finally block closes the response even when
        // reading or parsing throws, and the exception then leaves onResponse.
        try {
            playUrl = VideoUrlHelper.parsePlayUrl(response.body().string());
        } finally {
            response.close();
        }
        // A null parse result leaves the player as it is.
        if (playUrl == null) {
            Logger.error("VideoUrlCallback", "no video url in the answer");
            return;
        }
        // Posting to the player view moves setUp onto the main thread, where view changes must
        // happen.
        fragment.mVideoPlayer.post(new Runnable() {
            @Override
            public void run() {
                fragment.mVideoPlayer.setUp(playUrl, null);
            }
        });
    }
}
