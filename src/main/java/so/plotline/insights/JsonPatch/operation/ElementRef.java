/*
 * Mutable holder for the document root, shared by the operations of one apply call, so that an
 * operation can replace the root itself.
 */
package so.plotline.insights.JsonPatch.operation;

import com.google.gson.JsonElement;

public class ElementRef {
    public JsonElement document;

    public ElementRef(JsonElement document) {
        this.document = document;
    }

    public JsonElement getDocument() {
        return document;
    }

    public void setDocument(JsonElement document) {
        this.document = document;
    }
}
