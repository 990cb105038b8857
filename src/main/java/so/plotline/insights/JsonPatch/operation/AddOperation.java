/*
 * Adds a value at a path: into an object under a key, or into an array at an index, with the later
 * elements moved right.
 */
package so.plotline.insights.JsonPatch.operation;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import so.plotline.insights.JsonPatch.JsonPath;

public class AddOperation extends PatchOperation {
    @SerializedName("value")
    public JsonElement data;

    public AddOperation(JsonPath path, JsonElement data) {
        this.data = data;
        this.path = path;
    }

    @Override
    public String getOpName() { return "add"; }

    @Override
    public void apply(ElementRef cur) {
        JsonElement doc = cur.getDocument();
        // The parent container is resolved and edited in place; a parent that is neither an object
        // nor an array is left unchanged.
        JsonElement parent = this.path.getParent().resolve(doc);
        // On an object this sets the key, overwriting any value already there.
        if (parent.isJsonObject())
            parent.getAsJsonObject().add(this.path.getLastKey(), this.data);
        else if (parent.isJsonArray()) {
            JsonArray parentAsArray = parent.getAsJsonArray();
            int index;
            // A last segment of "-" means the end of the array; otherwise it must parse to an
            // integer from 0 to the array size.
            if (this.path.getLastKey().equals("-"))
                index = parentAsArray.size();
            else
                index = Integer.valueOf(path.getLastKey());
            // Remove the elements from the array
            List<JsonElement> dataBuf = new ArrayList<JsonElement>();
            // The array is emptied into a buffer, the value is inserted there, and the buffer is
            // copied back; e.g. [a, b, c] with index 1 ends as [a, new, b, c].
            for (Iterator<JsonElement> iter = parentAsArray.iterator(); iter.hasNext();) {
                JsonElement data = iter.next();
                iter.remove();
                dataBuf.add(data);
            }
            // Add the new element
            dataBuf.add(index, this.data);
            // Put back the removed elements
            for (JsonElement data: dataBuf) {
                parentAsArray.add(data);
            }
        }
    }
}
