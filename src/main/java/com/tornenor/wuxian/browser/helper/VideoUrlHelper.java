/*
 * Builds the request address for an article's video and reads the play address out of the server's
 * JSON answer. A caller fetches the address from getVideoUrl and passes the response body to
 * parsePlayUrl. No state is kept between the two calls.
 */
package com.tornenor.wuxian.browser.helper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tornenor.wuxian.browser.data.remote.api.ApiClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Finds the playable address of an article's video (GET api/video).
 */
public class VideoUrlHelper {

    /**
     * Private, so the class is never instantiated and holds only static helpers.
     */
    private VideoUrlHelper() {
    }

    /**
     * The request URL that answers the play address of the video, on the server's base URL.
     */
    public static String getVideoUrl(String videoId) {
        try {
            // The path is appended directly, so the base URL must end in a slash. The id is
            // URL-encoded so that characters such as & or = cannot break the query.
            return ApiClient.getBaseUrl() + "api/video?video_id=" + URLEncoder.encode(videoId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java runtime supports UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The play address in the answer; null on an error code or no address.
     */
    public static String parsePlayUrl(String json) {
        JsonObject response = new JsonParser().parse(json).getAsJsonObject();
        // A nonzero ret means an error, and then data is not read at all.
        if (response.get("ret").getAsInt() != 0 || !response.has("data") || response.get("data").isJsonNull()) {
            return null;
        }
        JsonElement url = response.getAsJsonObject("data").get("url");
        // A missing or JSON-null url key gives null, the same as an error answer.
        return url == null || url.isJsonNull() ? null : url.getAsString();
    }
}
