/*
 * Base of all patch operations: the constructor stores each subclass's getOpName result in opName
 * for serialization, subclasses set path, and apply edits the shared document.
 */
package so.plotline.insights.JsonPatch.operation;

import com.google.gson.annotations.SerializedName;

import so.plotline.insights.JsonPatch.JsonPath;

public abstract class PatchOperation {
    @SerializedName("op")
    public String opName;
    public JsonPath path;

    public PatchOperation() {
        this.opName = getOpName();
    }

    public abstract String getOpName();
    public abstract void apply(ElementRef cur);
}
