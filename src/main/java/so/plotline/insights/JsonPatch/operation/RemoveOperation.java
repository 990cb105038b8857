/*
 * Deletes the element at a path, either from its parent object by key or from its parent array by
 * index.
 */
package so.plotline.insights.JsonPatch.operation;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import so.plotline.insights.JsonPatch.JsonPath;

public class RemoveOperation extends PatchOperation {
    public RemoveOperation(JsonPath path) {
        this.path = path;
    }

    @Override
    public String getOpName() { return "remove"; }

    @Override
    public void apply(ElementRef cur) {
        JsonElement doc = cur.getDocument();
        JsonElement parent = this.path.getParent().resolve(doc);
        if (parent.isJsonObject())
            parent.getAsJsonObject().remove(this.path.getLastKey());
        else if (parent.isJsonArray()) {
            JsonArray parentAsArray = parent.getAsJsonArray();
            int index;
            if (this.path.getLastKey().equals("-"))
                index = parentAsArray.size();
            else
                index = Integer.valueOf(this.path.getLastKey());
            // The later elements shift left; e.g. removing index 1 from [a, b, c] leaves [a, c].
            parentAsArray.remove(index);
        }
    }
}
