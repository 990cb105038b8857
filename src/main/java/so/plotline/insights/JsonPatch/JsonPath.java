/*
 * Holds a slash-separated path into a Gson JSON tree as a list of segments, built from a string or
 * a segment list and printed back in the same form. The patch operations use getParent and
 * getLastKey to split a path into the container to edit and the key or index within it. resolve
 * walks a document one segment at a time.
 */
package so.plotline.insights.JsonPatch;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JsonPath {
    public List<String> segments;

    /**
     * Example: "/a/0/b" splits into ["", "a", "0", "b"], and dropping the first entry leaves [a,
     * 0, b]; "/" splits into an empty array, so the size check skips the removal.
     */
    public JsonPath(String path) {
        // Format: "/key/index/nested-key"
        this.segments = new ArrayList<String>(Arrays.asList(path.split("/")));
        // The split leaves us with a "" as first element. Handling this:
        if (this.segments.size() > 0) {
            this.segments.remove(0);
        }
    }

    /**
     * The segments are copied into a new list, so the subList view passed in by getParent does not
     * stay tied to the source path.
     */
    public JsonPath(List<String> segmentsStr) {
        this.segments = new ArrayList<String>(segmentsStr);
    }

    @Override
    public String toString() {
        // Format: "/key/index/nested-key"
        if (this.segments.size() == 0) {
            return "/";
        }
        StringBuilder ret = new StringBuilder();
        for (String segment: this.segments) {
            ret.append("/").append(segment);
        }
        return ret.toString();
    }

    public String getLastKey() {
        if (this.segments.size() == 0) return null;
        return this.segments.get(this.segments.size() - 1);
    }

    /**
     * The root path is its own parent, so the parent of "/" is "/"; otherwise the last segment is
     * dropped, e.g. [a, 0, b] gives [a, 0].
     */
    public JsonPath getParent() {
        if (this.segments.size() == 0) return this;
        return new JsonPath(this.segments.subList(0, this.segments.size() - 1));
    }

    @Override
    public boolean equals(Object obj) {
        // Null is never equal
        if (obj == null) return false;
        // If obj is not a JsonPath then return false
        if (!(obj instanceof JsonPath)) return false;
        // Valid JsonPath, compare segments
        JsonPath other = (JsonPath)obj;
        if (other.segments.size() != this.segments.size()) return false;
        boolean same = true;
        for (int i = 0; i < this.segments.size(); ++i) {
            same = same && this.segments.get(i).equals(other.segments.get(i));
        }
        return same;
    }

    /**
     * A segment is read as a key on an object and as a parsed integer index on an array, and is
     * skipped on any other element; an empty path returns doc itself.
     */
    public JsonElement resolve(JsonElement doc) {
        JsonElement cur = doc;
        for (String segment: this.segments) {
            if (cur.isJsonObject()) {
                cur = cur.getAsJsonObject().get(segment);
            } else if (cur.isJsonArray()) {
                cur = cur.getAsJsonArray().get(Integer.parseInt(segment));
            }
        }
        return cur;
    }
}
