/*
 * Finds every concrete parser in the two source folders by listing their files and loading each
 * class by name, then feeds each one replies built for its own model. Each reply has two output
 * entries. Every int or String field the model declares holds that entry's number. The parsed list
 * must hold two entries of the model's class with those numbers in the same order. A second test
 * covers the replies with no usable output.
 */
package Parser;

import static org.junit.Assert.*;

import Model.BaseModel;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Every parser of Parser/ and billpay/parser/ turns a reply's "output" into its model list.
 */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    /** One instance of every concrete parser in the two source folders. */
    static List<BaseParser> parsers() throws Exception {
        // File names are read relative to the working directory, so the test must run from the
        // module root. Sorting fixes the order, and each class needs a no-argument constructor and
        // must extend BaseParser.
        List<BaseParser> parsers = new ArrayList<>();
        for (String folder : new String[]{"Parser", "billpay/parser"}) {
            String[] names = new File("src/main/java/" + folder).list();
            Arrays.sort(names);
            for (String name : names) {
                Class<?> type = Class.forName(folder.replace('/', '.') + "." + name.replace(".java", ""));
                if (!Modifier.isAbstract(type.getModifiers())) {
                    parsers.add((BaseParser) type.getDeclaredConstructor().newInstance());
                }
            }
        }
        // Pins the count so a parser that stops being found, or a new one, fails here instead of
        // passing unnoticed.
        assertEquals("parsers found", 51, parsers.size());
        return parsers;
    }

    /** The model's own int/String fields: the entries carry them to show their order. */
    static List<Field> markers(Class<?> model) {
        // Only fields the model declares itself, not inherited ones; setAccessible lets private
        // fields be read back after parsing.
        List<Field> fields = new ArrayList<>();
        for (Field field : model.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && (field.getType() == int.class || field.getType() == String.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    static JSONObject reply(List<Field> markers) throws Exception {
        JSONArray output = new JSONArray();
        for (int entry = 1; entry <= 2; entry++) {
            JSONObject object = new JSONObject();
            for (Field field : markers) {
                // Entry 1 gets 1 and entry 2 gets 2 in every marker field, as JSON numbers even
                // for String fields.
                object.put(field.getName(), entry);
            }
            output.put(object);
        }
        return new JSONObject().put("output", output);
    }

    @Test
    public void everyParserGivesOneModelPerOutputEntryInOrder() throws Exception {
        int ordered = 0;
        for (BaseParser parser : parsers()) {
            String name = parser.getClass().getSimpleName();
            // A reply with two empty entries, parsed only to learn which model class this parser
            // builds.
            Class<?> model = parser.parse(reply(new ArrayList<>())).getClass();
            List<Field> markers = markers(model);
            BaseModel parsed = parser.parse(reply(markers));
            assertEquals(name, 2, parsed.list.size());
            for (int i = 0; i < 2; i++) {
                BaseModel entry = parsed.list.get(i);
                assertSame(name, parsed.getClass(), entry.getClass());
                for (Field field : markers) {
                    // String.valueOf lets an int field holding 1 and a String field holding "1"
                    // both pass. A swapped or skipped entry fails on its number.
                    assertEquals(name + "." + field.getName(), String.valueOf(i + 1), String.valueOf(field.get(entry)));
                }
            }
            // Models without int or String fields are checked only for count and class.
            ordered += markers.isEmpty() ? 0 : 1;
        }
        // BenfNmVerify, OperativeAccount, MiniStatement, TransactionHistory... carry a status/result code
        assertTrue("parsers whose order was checked: " + ordered, ordered >= 13);
    }

    @Test
    public void missingOutputGivesNullAndEmptyOutputAnEmptyList() throws Exception {
        for (BaseParser parser : parsers()) {
            String name = parser.getClass().getSimpleName();
            // A reply without "output", or whose "output" is not an array, gives null. An empty
            // array gives a model with an empty list, not null.
            assertNull(name, parser.parse(new JSONObject("{}")));
            assertNull(name, parser.parse(new JSONObject("{\"output\":\"none\"}")));
            assertTrue(name, parser.parse(new JSONObject("{\"output\":[]}")).list.isEmpty());
        }
    }
}
