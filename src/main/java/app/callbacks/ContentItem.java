/*
 * A serializable content record whose equality and hash code depend only on the title, so two
 * items with the same title but different position, category or favorite flag count as equal and
 * collapse into one entry in hash-based sets and maps.
 */
package app.callbacks;

import java.io.Serializable;
import java.util.HashMap;

// Serializable data class for content items
public class ContentItem implements Serializable {
    public String title;
    public String category;
    public String logo;
    public String group;
    public String subtitle;
    public String description;
    public String posterUrl;
    public int position;
    public boolean favorite;

    static {
        new HashMap<>();
        new HashMap<>();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj instanceof ContentItem) {
            ContentItem other = (ContentItem) obj;
            return java.util.Objects.equals(other.title, this.title);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(title);
    }

    @Override
    public String toString() {
        // This produces the position, a space and the title, e.g. "3 News"; a null title prints as
        // "null".
        StringBuilder sb = new StringBuilder();
        sb.append(position);
        sb.append(" ");
        sb.append(title);
        return sb.toString();
    }
}
