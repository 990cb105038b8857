/*
 * Moves an element from one path to another within the same document. It resolves the source
 * element and removes it from its parent, by key or by array index. It then inserts that same
 * element at the target path, the same way an add does. The order of steps matters because a move
 * inside one array changes the indices between the two steps.
 */
package so.plotline.insights.JsonPatch.operation;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import so.plotline.insights.JsonPatch.JsonPath;

public class MoveOperation extends PatchOperation {
    public final JsonPath from;

    public MoveOperation(JsonPath from, JsonPath path) {
        this.path = path;
        this.from = from;
    }

    @Override
    public String getOpName() { return "move"; }

    @Override
    public void apply(ElementRef cur) {
        JsonElement doc = cur.getDocument();
        // Remove "from" element from it's original place
        JsonElement fromElement = this.from.resolve(doc);
        JsonElement fromParent = this.from.getParent().resolve(doc);
        // An object parent drops the key; an array parent drops the index, which shifts the later
        // elements left.
        if (fromParent.isJsonObject()) {
            fromParent.getAsJsonObject().remove(this.from.getLastKey());
        } else if (fromParent.isJsonArray()) {
            JsonArray fromParentAsArray = fromParent.getAsJsonArray();
            int fromIndex;
            if (this.from.getLastKey().equals("-"))
                fromIndex = fromParentAsArray.size();
            else
                fromIndex = Integer.valueOf(this.from.getLastKey());
            fromParentAsArray.remove(fromIndex);
        }
        // Resolved after the removal, as the target path counts indices of the document without it.
        JsonElement toParent = this.path.getParent().resolve(doc);
        if (toParent.isJsonObject())
            toParent.getAsJsonObject().add(this.path.getLastKey(), fromElement);
        else if (toParent.isJsonArray()) {
            JsonArray toParentAsArray = toParent.getAsJsonArray();
            int toIndex;
            if (this.path.getLastKey().equals("-"))
                toIndex = toParentAsArray.size();
            else
                toIndex = Integer.valueOf(this.path.getLastKey());
            // Remove the elements from the array
            List<JsonElement> dataBuf = new ArrayList<JsonElement>();
            // The same drain, insert and refill as in AddOperation. E.g. moving /arr/0 to /arr/2
            // in [a, b, c] first removes a, leaving [b, c], then inserts at 2, giving [b, c, a].
            for (Iterator<JsonElement> iter = toParentAsArray.iterator(); iter.hasNext();) {
                JsonElement data = iter.next();
                iter.remove();
                dataBuf.add(data);
            }
            // Add the new element
            dataBuf.add(toIndex, fromElement);
            // Put back the removed elements
            for (JsonElement data: dataBuf) {
                toParentAsArray.add(data);
            }
        }
    }
}
