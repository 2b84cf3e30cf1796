/*
 * Downloads an M3U playlist over HTTP and parses it line by line into channel entries that are
 * filed into static groups and lookup maps. makeHttpRequest opens the connection and hands the
 * response stream to parse, which trims each line and feeds it to parseLine; a line that throws
 * only clears the pending entry. parseLine keeps the entry from the latest #EXTINF line in
 * currentEntry until the next URL line, whose text decides whether it is a movie, series or live
 * channel. Groups are created on first sight of a group name and registered in both the
 * ChannelStore lists and the group classes' static maps.
 */
package app.callbacks;

import android.util.Log;

import model.CategoryGroup;
import model.Channel;
import model.MovieGroup;
import model.SeriesGroup;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Vector;

/**
 * Streaming M3U parser; it fills the static ChannelStore groups and the lookup maps.
 */
public final class M3uParser {
    /**
     * Static, so it holds the stream of the most recent request across all instances.
     */
    public static InputStream responseStream = null;
    /**
     * Entry built from the last #EXTINF line, waiting for its URL line; null between entries and
     * after a line fails.
     */
    public Channel currentEntry;

    /**
     * Opens the playlist URL, parses the whole response body on the calling thread and rethrows
     * any failure after printing it, so callers see network and read errors.
     */
    public void makeHttpRequest(String url, Map<String, String> params) throws IOException {
        try {
            HttpURLConnection connection;
            if ("GET" == "POST") {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(10000);

                if (params.size() > 0) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                }

                connection.connect();

                if (params.size() > 0) {
                    DataOutputStream writer = new DataOutputStream(connection.getOutputStream());
                    StringBuilder postData = new StringBuilder();
                    boolean isFirst = true;

                    for (String key : params.keySet()) {
                        if (isFirst) {
                            isFirst = false;
                        } else {
                            postData.append("&");
                        }
                        postData.append(URLEncoder.encode(key, "UTF-8"));
                        postData.append("=");
                        postData.append(URLEncoder.encode(params.get(key), "UTF-8"));
                    }

                    writer.writeBytes(postData.toString());
                }
            } else {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("GET");
                // Reads give up after 15 seconds and connecting after 10; the resulting timeout
                // exception reaches the caller.
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(10000);
                // A redirected playlist is followed.
                connection.setInstanceFollowRedirects(true);
                connection.connect();
            }

            // HttpURLConnection.getInputStream throws for HTTP statuses of 400 and above, so an
            // error page is never parsed as a playlist.
            responseStream = connection.getInputStream();
            Log.d("SimpleM3UPar", "makeHttpRequest: start parsing.");
            // parse adds to the static stores without clearing them, so parsing the same playlist
            // twice appends every channel to its group again.
            parse(responseStream);
            Log.d("SimpleM3UPar", "makeHttpRequest: end parsing.");
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Reads until end of stream; the reader, and with it the given stream, is closed in every
     * case, so the stream cannot be read again after this call.
     */
    public void parse(InputStream inputStream) throws IOException {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                try {
                    // A runtime failure on one line is printed and the pending entry dropped, so a
                    // half-parsed #EXTINF cannot attach to a later URL, and parsing goes on with
                    // the next line.
                    parseLine(line.trim());
                } catch (Exception e) {
                    e.printStackTrace();
                    this.currentEntry = null;
                }
            }
        } catch (IOException e2) {
            Log.d("SimpleM3UPar", "parse: in catch...");
            e2.printStackTrace();
            throw e2;
        } finally {
            Log.d("SimpleM3UPar", "parse: finally called...");
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e3) {
                    Log.d("SimpleM3UPar", "parse: in final...");
                    e3.printStackTrace();
                }
            }
        }
    }

    /**
     * An #EXTINF line starts a new entry and a non-comment line supplies its URL and files it;
     * blank lines and other # lines (#EXTVLCOPT, #EXTGRP, ...) leave the pending entry as it is.
     */
    public void parseLine(String line) {
        // Trimmed again so the method also copes with untrimmed text when called directly.
        String trimmed = line.trim();

        if (trimmed.startsWith("#EXTINF:")) {
            Channel newEntry = new Channel();
            try {
                StringBuilder duration = new StringBuilder(20);
                String remaining = "";

                // Needs at least one character after the 8-character "#EXTINF:" prefix; a bare
                // prefix yields an entry with no fields set.
                if (trimmed.length() >= 9) {
                    remaining = trimmed.substring(8).trim();

                    // Parse duration
                    while (remaining.length() > 0) {
                        // The leading run of digits and sign characters is the duration: for
                        // "#EXTINF:-1 tvg-name=..." it collects "-1" and leaves " tvg-name=..."
                        // for the attribute loop.
                        char ch = remaining.charAt(0);
                        if (!Character.isDigit(ch) && ch != '-' && ch != '+') break;
                        duration.append(ch);
                        remaining = remaining.substring(1);
                    }

                    // Without a duration, or with nothing after it, attributes and the display
                    // name are skipped and the entry gets no group.
                    if (duration.length() != 0 && !remaining.isEmpty()) {
                        // A run such as "+-", or one too large for an int, throws
                        // NumberFormatException; the catch below swallows it and the entry is
                        // stored with no fields set.
                        int durationSec = Integer.valueOf(duration.toString()).intValue();

                        // Parse attributes
                        int maxIterations = 0;
                        // Attributes are consumed from the front until the comma before the
                        // display name; one pass can take several, but only in the order tested
                        // below and only if none has leading space. For tvg-id="a" tvg-name="b"
                        // group-title="c",News pass 1 takes tvg-id, pass 2 tvg-name, pass 3
                        // group-title, leaving ",News".
                        while (!remaining.isEmpty() && !remaining.startsWith(",")) {
                            remaining = remaining.trim();
                            // Snapshot used to tell whether any known attribute matched in this
                            // pass.
                            String passStart = remaining;
                            // Each known attribute is cut off as name="value"; the length checks
                            // need at least one character after the opening quote. A value with no
                            // closing quote makes indexOf return -1 and substring throw, so the
                            // entry keeps only the fields parsed so far.
                            if (remaining.startsWith("tvg-name=\"") && remaining.length() > 10) {
                                remaining = remaining.substring(10);
                                int endIdx = remaining.indexOf("\"");
                                // tvg-name gives a provisional name that the text after the comma
                                // replaces when present.
                                newEntry.name = remaining.substring(0, endIdx);
                                remaining = remaining.substring(endIdx + 1);
                            }
                            if (remaining.startsWith("tvg-logo=\"") && remaining.length() > 10) {
                                remaining = remaining.substring(10);
                                int endIdx = remaining.indexOf("\"");
                                newEntry.logo = remaining.substring(0, endIdx);
                                remaining = remaining.substring(endIdx + 1);
                            }
                            // tvg-link, tvg-epgurl, radio, tvg-id, tags and parent-code are
                            // consumed only to move past them; just name, logo and group are set
                            // on the entry.
                            if (remaining.startsWith("tvg-link=\"") && remaining.length() > 10) {
                                remaining = remaining.substring(10);
                                int endIdx = remaining.indexOf("\"");
                                remaining = remaining.substring(1 + endIdx);
                            }
                            if (remaining.startsWith("tvg-epgurl=\"") && remaining.length() > 12) {
                                remaining = remaining.substring(12);
                                int endIdx = remaining.indexOf("\"");
                                String epgUrl = remaining.substring(0, endIdx);
                                remaining = remaining.substring(1 + endIdx);
                            }
                            if (remaining.startsWith("radio=\"") && remaining.length() > 7) {
                                remaining = remaining.substring(7);
                                int endIdx = remaining.indexOf("\"");
                                boolean isRadio = Boolean.parseBoolean(remaining.substring(0, endIdx));
                                remaining = remaining.substring(1 + endIdx);
                            }
                            if (remaining.startsWith("group-title=\"") && remaining.length() > 13) {
                                remaining = remaining.substring(13);
                                int endIdx = remaining.indexOf("\"");
                                newEntry.group = remaining.substring(0, endIdx);
                                remaining = remaining.substring(1 + endIdx);
                            }
                            if (remaining.startsWith("tvg-id=\"") && remaining.length() > 8) {
                                remaining = remaining.substring(8);
                                int endIdx = remaining.indexOf("\"");
                                String tvgId = remaining.substring(0, endIdx);
                                remaining = remaining.substring(1 + endIdx);
                            }
                            if (remaining.startsWith("tags=\"") && remaining.length() > 6) {
                                remaining = remaining.substring(6);
                                int endIdx = remaining.indexOf("\"");
                                String[] tags = remaining.substring(0, endIdx).split(",");
                                remaining = remaining.substring(1 + endIdx);
                            }
                            if (remaining.startsWith("parent-code=\"") && remaining.length() > 13) {
                                remaining = remaining.substring(13);
                                int endIdx = remaining.indexOf("\"");
                                remaining = remaining.substring(1 + endIdx);
                            }
                            // Any other attribute (tvg-chno="5", catchup="..."): skip name="value".
                            int quote = remaining.indexOf("=\"");
                            // Unknown attributes are skipped only when no known one matched this
                            // pass and "=\"" sits before the first comma: for tvg-chno="5",News
                            // quote is 8, the comma 12, and the closing quote at 11 leaves
                            // ",News". With no comma at all, or a comma inside an earlier value,
                            // nothing is skipped.
                            if (remaining.equals(passStart) && quote > 0 && quote < remaining.indexOf(",")) {
                                remaining = remaining.substring(remaining.indexOf("\"", quote + 2) + 1);
                            }
                            // Caps the loop at 12 passes so text that matches nothing, such as an
                            // unquoted attribute, cannot loop forever; the name after the comma is
                            // then taken only if what remains starts with a comma.
                            if (maxIterations > 10) break;
                            maxIterations++;
                        }

                        // Set default group if empty
                        if (newEntry.group == null || newEntry.group.trim().isEmpty()) {
                            newEntry.group = "test_001";
                        }

                        // Parse name after comma
                        String nameTrimmed = remaining.trim();
                        // Length above 1 requires at least one character after the comma; a name
                        // that trims to empty keeps any tvg-name value.
                        if (nameTrimmed.length() > 1 && nameTrimmed.startsWith(",")) {
                            nameTrimmed = nameTrimmed.substring(1).trim();
                            if (!nameTrimmed.isEmpty()) {
                                newEntry.name = nameTrimmed;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Replaces any pending entry, so an #EXTINF followed by another #EXTINF is dropped
            // without being filed.
            this.currentEntry = newEntry;
        } else if (!trimmed.isEmpty() && !trimmed.startsWith("#")) {
            // URL line
            if (this.currentEntry == null) {
                // A URL with no preceding #EXTINF gets a bare entry, which has no group and so is
                // not filed.
                this.currentEntry = new Channel();
            }
            this.currentEntry.url = trimmed;

            // Only entries with a group are filed. Movie is chosen when the URL contains "movie/",
            // "=movie", "vod/" or "video/"; otherwise "series/" means series, and anything else is
            // live. A URL such as ".../series/movie/1.mkv" is a movie because that test runs
            // first.
            if (this.currentEntry.group != null) {
                // Determine content type and add to appropriate group
                if (trimmed.contains("movie/") || this.currentEntry.url.contains("=movie") ||
                        this.currentEntry.url.contains("==movie") || this.currentEntry.url.contains("vod/") ||
                        this.currentEntry.url.contains("video/")) {

                    // Movie content
                    String groupName = this.currentEntry.group;
                    if (groupName != null && groupName.length() != 0) {
                        // The first time a group name is seen, the group is created and registered
                        // in both the list and the group map.
                        if (!ChannelStore.vodStreamIds.contains(groupName)) {
                            // vodStreamIds holds the group names already seen, so each name gets
                            // one group and later entries of that name append to it.
                            ChannelStore.vodStreamIds.add(groupName);
                            Vector<MovieGroup> movieGroups = ChannelStore.vodStreams;
                            MovieGroup movieGroup = new MovieGroup();
                            try {
                                movieGroup.name = groupName;
                                MovieGroup.movieGroups.put(groupName, movieGroup);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            movieGroups.add(movieGroup);
                        }
                    }

                    // Looked up by name rather than reusing the new object, so entries of an
                    // existing group land in the group made by the earliest entry with that name.
                    MovieGroup movieGroup = MovieGroup.movieGroups.get(this.currentEntry.group);
                    if (movieGroup != null) {
                        movieGroup.channels.add(this.currentEntry);
                        // Keyed by display name, so a later movie with the same name takes this
                        // key while both stay in their group lists.
                        Channel.movieChannels.put(this.currentEntry.name, this.currentEntry);
                    }

                } else if (this.currentEntry.url.contains("series/")) {
                    // Series content
                    String groupName = this.currentEntry.group;
                    if (groupName != null && groupName.length() != 0) {
                        // Same first-sight creation as for movies, using the series name list and
                        // map.
                        if (!ChannelStore.seriesStreamIds.contains(groupName)) {
                            ChannelStore.seriesStreamIds.add(groupName);
                            Vector<SeriesGroup> seriesGroups = ChannelStore.seriesStreams;
                            SeriesGroup seriesGroup = new SeriesGroup();
                            try {
                                seriesGroup.name = groupName;
                                SeriesGroup.seriesGroups.put(groupName, seriesGroup);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            seriesGroups.add(seriesGroup);
                        }
                    }

                    SeriesGroup seriesGroup = SeriesGroup.seriesGroups.get(this.currentEntry.group);
                    if (seriesGroup != null) {
                        seriesGroup.channels.add(this.currentEntry);
                        // Keyed by display name, like the movie map.
                        Channel.seriesChannels.put(this.currentEntry.name, this.currentEntry);
                    }

                } else {
                    // Live content
                    String groupName = this.currentEntry.group;
                    if (groupName != null && groupName.length() != 0) {
                        // Same first-sight creation, using the live category list and map.
                        if (!ChannelStore.liveStreamIds.contains(groupName)) {
                            ChannelStore.liveStreamIds.add(groupName);
                            Vector<CategoryGroup> categoryGroups = ChannelStore.liveStreams;
                            CategoryGroup categoryGroup = new CategoryGroup();
                            try {
                                categoryGroup.name = groupName;
                                CategoryGroup.categoryGroups.put(groupName, categoryGroup);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            categoryGroups.add(categoryGroup);
                        }
                    }

                    CategoryGroup categoryGroup = CategoryGroup.categoryGroups.get(this.currentEntry.group);
                    if (categoryGroup != null) {
                        categoryGroup.channels.add(this.currentEntry);
                        // Keyed by display name, like the movie and series maps.
                        Channel.liveChannels.put(this.currentEntry.name, this.currentEntry);
                    }
                }
            }
            // Cleared after every URL line, filed or not, so a following URL without its own
            // #EXTINF starts from a bare entry.
            this.currentEntry = null;
        }
    }
}
