/*
 * Converts every object of the "output" array into an OnPaymentRes using Gson and returns a fresh
 * OnPaymentRes carrying them, in order, in its list; no elements means an empty list.
 */
package billpay.parser;

import Model.BaseModel;

import Parser.BaseParser;

import billpay.model.OnPaymentRes;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnPaymentParse extends BaseParser {
    @Override
    public final BaseModel parse(JSONObject object) {
        try {
            final Gson GSON = new Gson();
            final ArrayList<BaseModel> models = new ArrayList<>();
            final JSONArray output = object.getJSONArray("output");

            for (int i = 0; i < output.length(); i++) {
                models.add(GSON.fromJson(output.getJSONObject(i).toString(), OnPaymentRes.class));
            }

            final OnPaymentRes model = new OnPaymentRes();
            model.list = models;
            return model;
        } catch (JSONException ignored) { }
        // Null results when "output" is missing, not an array, or holds a non-object.
        return null;
    }
}
