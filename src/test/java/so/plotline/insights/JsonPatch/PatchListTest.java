/*
 * Checks the JSON patch list and its path type: which operations parsing keeps, applying them to a
 * copy of a Gson tree, writing them back as text, and how add, remove, replace and move treat
 * arrays, objects and the whole document. Trees are compared with Gson equals, so key order in the
 * expected text does not matter.
 */
package so.plotline.insights.JsonPatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;

public class PatchListTest {
    private static final String DOC = "{\"name\":\"Ann\",\"tags\":[\"x\",\"y\"],\"info\":{\"age\":3}}";
    private static final String PATCH = "["
            + "{\"op\":\"add\",\"path\":\"/tags/1\",\"value\":\"new\"},"
            + "{\"op\":\"add\",\"path\":\"/tags/-\",\"value\":\"end\"},"
            + "{\"op\":\"replace\",\"path\":\"/name\",\"value\":\"Bob\"},"
            + "{\"op\":\"remove\",\"path\":\"/info/age\"},"
            + "{\"op\":\"move\",\"from\":\"/tags/0\",\"path\":\"/info/first\"},"
            + "{\"op\":\"copy\",\"from\":\"/name\",\"path\":\"/other\"}]";

    private static JsonElement json(String text) {
        return new JsonParser().parse(text);
    }

    private static JsonElement apply(String patch, String doc) {
        return PatchList.parse2(patch).apply(json(doc));
    }

    @Test
    public void parseBuildsKnownOperationsAndSkipsUnknown() {
        PatchList patch = PatchList.parse2(PATCH);
        // Six operations are given and five are kept: copy is dropped, so the last one kept is
        // move.
        assertEquals(5, patch.size());
        assertEquals("move", patch.getLast().getOpName());
        // A non-array, text that fails to parse, and a move without from each give null rather
        // than a partial list.
        assertNull(PatchList.parse2("{\"op\":\"add\"}"));
        assertNull(PatchList.parse2("not json ["));
        assertNull(PatchList.parse2("[{\"op\":\"move\",\"path\":\"/a\"}]"));
    }

    @Test
    public void applyPatchesACopyAndLeavesTheInput() {
        JsonElement input = json(DOC);
        JsonElement result = PatchList.parse2(PATCH).apply(input);
        // Traced in order, tags [x,y] becomes [x,new,y] and then [x,new,y,end], and name becomes
        // Bob. Removing age leaves info empty, and moving tags/0 puts x into info/first and leaves
        // [new,y,end]. Because copy was dropped, no other key is added.
        assertEquals(json("{\"name\":\"Bob\",\"tags\":[\"new\",\"y\",\"end\"],\"info\":{\"first\":\"x\"}}"), result);
        assertEquals(json(DOC), input);
    }

    @Test
    public void toStringWritesOperationsWithPathStrings() {
        JsonElement written = json(PatchList.parse2(PATCH).toString());
        assertEquals(json("{\"value\":\"new\",\"op\":\"add\",\"path\":\"/tags/1\"}"), written.getAsJsonArray().get(0));
        assertEquals(json("{\"op\":\"remove\",\"path\":\"/info/age\"}"), written.getAsJsonArray().get(3));
        assertEquals(json("{\"from\":\"/tags/0\",\"op\":\"move\",\"path\":\"/info/first\"}"), written.getAsJsonArray().get(4));
        // Writing the list, parsing that text again and writing once more gives PATCH without its
        // copy operation.
        assertEquals(json(PATCH.replace(",{\"op\":\"copy\",\"from\":\"/name\",\"path\":\"/other\"}", "")),
                json(PatchList.parse2(written.toString()).toString()));
    }

    @Test
    public void arrayRules() {
        assertEquals(json("[\"a\",\"x\"]"), apply("[{\"op\":\"replace\",\"path\":\"/1\",\"value\":\"x\"}]", "[\"a\",\"b\"]"));
        // Replacing index 5 of a two-element array appends the value rather than failing.
        assertEquals(json("[\"a\",\"b\",\"x\"]"), apply("[{\"op\":\"replace\",\"path\":\"/5\",\"value\":\"x\"}]", "[\"a\",\"b\"]"));
        assertEquals(json("[\"x\",\"a\",\"b\"]"), apply("[{\"op\":\"add\",\"path\":\"/0\",\"value\":\"x\"}]", "[\"a\",\"b\"]"));
        assertEquals(json("[\"b\"]"), apply("[{\"op\":\"remove\",\"path\":\"/0\"}]", "[\"a\",\"b\"]"));
        assertEquals(json("{\"a\":[2],\"b\":[0,1]}"),
                apply("[{\"op\":\"move\",\"from\":\"/a/0\",\"path\":\"/b/1\"}]", "{\"a\":[1,2],\"b\":[0]}"));
        // The source is removed before the target path is resolved: once 1 is taken out, index 1
        // is {y:0} rather than {x:0}, so z lands there.
        assertEquals(json("{\"a\":[{\"x\":0},{\"y\":0,\"z\":1}]}"),
                apply("[{\"op\":\"move\",\"from\":\"/a/0\",\"path\":\"/a/1/z\"}]", "{\"a\":[1,{\"x\":0},{\"y\":0}]}"));
    }

    @Test
    public void objectAndDocumentRules() {
        assertEquals(json("{\"a\":2}"), apply("[{\"op\":\"add\",\"path\":\"/a\",\"value\":2}]", "{\"a\":1}"));
        // Removing an absent key is not an error, and the document comes back unchanged.
        assertEquals(json("{\"a\":1}"), apply("[{\"op\":\"remove\",\"path\":\"/b\"}]", "{\"a\":1}"));
        // The empty path names the whole document, so even the bare number 7 is replaced.
        assertEquals(json("{\"n\":1}"), apply("[{\"op\":\"replace\",\"path\":\"\",\"value\":{\"n\":1}}]", "7"));
    }

    @Test
    public void pathParsesResolvesAndCompares() {
        JsonPath path = new JsonPath("/info/list/1");
        assertEquals("/info/list/1", path.toString());
        assertEquals(new JsonPath("/info/list"), path.getParent());
        // The empty path and a single slash compare equal, and the parent of the root prints as a
        // slash.
        assertTrue(new JsonPath("").equals(new JsonPath("/")));
        assertEquals("/", new JsonPath("").getParent().toString());
        assertEquals(json("9"), path.resolve(json("{\"info\":{\"list\":[8,9]}}")));
        assertNull(new JsonPath("/missing").resolve(json("{\"a\":1}")));
        assertTrue(!path.equals("/info/list/1") && !path.equals(new JsonPath("/info/list/2")));
    }
}
