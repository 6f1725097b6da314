/*
 * Maps each object of a reply's "output" array to AtmOnOffResModel with Gson. The collection is
 * returned as the list of a new AtmOnOffResModel, or null when the JSON structure is wrong.
 */
package Parser;

import Model.AtmOnOffResModel;
import Model.BaseModel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AtmOnOffParser extends BaseParser {

	@Override
	public final  BaseModel parse(JSONObject response) {
		
		 try
         {
             Gson gson = new Gson();
             ArrayList<BaseModel> resmodel = new ArrayList<BaseModel>();
             JSONArray objects = response.getJSONArray("output");
             for (int i = 0; i < objects.length(); i++)
             {
                 // The element is turned back into a string so that Gson can parse it into the
                 // model type.
                 BaseModel response_object = gson.fromJson(objects.getJSONObject(i).toString(), AtmOnOffResModel.class);
                 resmodel.add(response_object);
             }
             
             
             // An empty output array still gives a non-null wrapper.
             BaseModel m =new AtmOnOffResModel();
             m.list =resmodel;
             return m;
          
          
         }
         catch (JSONException ex)
         {
             return null;
         }
		
	}
	
}
