/*
 * Keeps an ordered list of JSON Patch style operations. parse2 builds the list from a JSON array
 * string, apply runs the operations in list order against a copy of a document, and toString
 * writes the list back out as JSON. Every operation edits the document through one shared
 * ElementRef, so each operation sees the results of the ones before it.
 */
package so.plotline.insights.JsonPatch;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.LinkedList;

import so.plotline.insights.JsonPatch.gson.JsonPathSerializer;
import so.plotline.insights.JsonPatch.operation.AddOperation;
import so.plotline.insights.JsonPatch.operation.ElementRef;
import so.plotline.insights.JsonPatch.operation.MoveOperation;
import so.plotline.insights.JsonPatch.operation.PatchOperation;
import so.plotline.insights.JsonPatch.operation.RemoveOperation;
import so.plotline.insights.JsonPatch.operation.ReplaceOperation;

public class PatchList extends LinkedList<PatchOperation> {
    /**
     * Operations with any other "op" value, such as "copy", are skipped rather than rejected. Any
     * exception while parsing, such as a missing "path" or an input that is not an array, is
     * printed, and the whole call then returns null rather than a partial list.
     */
    public static PatchList parse2(String patchStr) {
        try {
            PatchList patch = new PatchList();
            JsonArray jsonPatchOps = new JsonParser().parse(patchStr).getAsJsonArray();
            for (JsonElement jsonPatchOp: jsonPatchOps) {
                String opType=jsonPatchOp.getAsJsonObject().getAsJsonPrimitive("op").getAsString();
                JsonPath path = new JsonPath(jsonPatchOp.getAsJsonObject().getAsJsonPrimitive("path").getAsString());
                switch (opType) {
                    case "add": {
                        JsonElement data = jsonPatchOp.getAsJsonObject().get("value");
                        patch.add(new AddOperation(path, data));
                        break;
                    }
                    case "replace": {
                        JsonElement data = jsonPatchOp.getAsJsonObject().get("value");
                        patch.add(new ReplaceOperation(path, data));
                        break;
                    }
                    case "remove": {
                        patch.add(new RemoveOperation(path));
                        break;
                    }
                    case "move": {
                        JsonPath from = new JsonPath(jsonPatchOp.getAsJsonObject().getAsJsonPrimitive("from").getAsString());
                        patch.add(new MoveOperation(from, path));
                        break;
                    }
                    default:
                        break;
                }
            }
            return patch;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public JsonElement apply(JsonElement input) {
        // Printing and re-parsing the input gives a deep copy, so the caller's element is not
        // changed by the edits below.
        JsonElement newInput = new JsonParser().parse(input.toString());
        // The root is wrapped in an ElementRef so an operation can swap out the root itself; the
        // return then reads back whatever root is left.
        ElementRef cur = new ElementRef(newInput);
        for (PatchOperation op: this) {
            op.apply(cur);
        }
        return cur.getDocument();
    }

    @Override
    public String toString() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Each JsonPath is written as its slash string rather than a segment list, and
        // @SerializedName turns opName into "op" and data into "value".
        gsonBuilder.registerTypeAdapter(JsonPath.class, new JsonPathSerializer());
        return gsonBuilder.create().toJson(this);
    }
}
