/*
 * Episode record read from JSON with optString, so missing keys give empty strings. The episode
 * number is kept as text and is not parsed.
 */
package model;

import org.json.JSONObject;

/**
 * One episode of a get_series_info reply.
 */
public class Episode {
    public String id, title, episodeNumber, containerExtension;

    public static Episode fromJson(JSONObject json) {
        Episode episode = new Episode();
        episode.id = json.optString("id");
        episode.title = json.optString("title");
        episode.episodeNumber = json.optString("episode_num");
        episode.containerExtension = json.optString("container_extension");
        return episode;
    }
}
