/*
 * Sets a value at a path, overwriting an object key or an array slot, and replacing the root when
 * the parent is not a container.
 */
package so.plotline.insights.JsonPatch.operation;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import so.plotline.insights.JsonPatch.JsonPath;

public class ReplaceOperation extends PatchOperation {
    @SerializedName("value")
    public JsonElement data;

    public ReplaceOperation(JsonPath path, JsonElement data) {
        this.path = path;
        this.data = data;
    }

    @Override
    public String getOpName() { return "replace"; }

    @Override
    public void apply(ElementRef cur) {
        JsonElement doc = cur.getDocument();
        // The parent is edited in place; only when it resolves to a JSON primitive or JSON null
        // does the last branch swap the whole root through cur.
        JsonElement parent = this.path.getParent().resolve(doc);
        // On an object this overwrites the key, or creates it if it is absent.
        if (parent.isJsonObject())
            parent.getAsJsonObject().add(this.path.getLastKey(), this.data);
        else if (parent.isJsonArray()) {
            JsonArray parentAsArray = parent.getAsJsonArray();
            int index;
            if (this.path.getLastKey().equals("-"))
                index = parentAsArray.size();
            else
                index = Integer.valueOf(path.getLastKey());
            // An index inside the array overwrites that slot. Any index at or past the end, "-"
            // included, appends instead; e.g. index 5 on a 3-element array writes position 3.
            if (index < parentAsArray.size())
                parentAsArray.set(index, this.data);
            else
                parentAsArray.add(this.data);
        } else {
            // Parent is neither object nor array: replace the whole document
            cur.setDocument(data);
        }
    }
}
