/*
 * Gson reads each object in a reply's "output" array into AsbaApplyRes. The items go, in array
 * order, into the list of a new AsbaApplyRes returned to the caller.
 */
package Parser;

import Model.AsbaApplyRes;
import Model.BaseModel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsbaApplyParser extends BaseParser {
	@Override
	public final  BaseModel parse(JSONObject response) {

		 try
         {
             Gson gson = new Gson();
             ArrayList<BaseModel> resmodel = new ArrayList<BaseModel>();
             // A JSONException from here or from getJSONObject ends parsing with null.
             JSONArray objects = response.getJSONArray("output");
             for (int i = 0; i < objects.length(); i++)
             {
                 BaseModel response_object = gson.fromJson(objects.getJSONObject(i).toString(), AsbaApplyRes.class);
                 resmodel.add(response_object);
             }
             // An empty "output" array gives a wrapper whose list is empty.
             BaseModel m =new AsbaApplyRes();
             m.list =resmodel;
             return m;

         }
         catch (JSONException ex)
         {
             return null;
         }
		
	}
}
