/*
 * Converts a reply's "output" array into ASBAIPORes items via Gson and returns them inside the
 * list of a new ASBAIPORes wrapper. Any JSONException gives null instead.
 */
package Parser;

import Model.ASBAIPORes;
import Model.BaseModel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ASBAIPOParser extends BaseParser{

	@Override
	public final  BaseModel parse(JSONObject response) {

		 try
         {
             Gson gson = new Gson();
             ArrayList<BaseModel> resmodel = new ArrayList<BaseModel>();
             JSONArray objects = response.getJSONArray("output");
             // Order follows the array, so output element i becomes list index i.
             for (int i = 0; i < objects.length(); i++)
             {
                 BaseModel response_object = gson.fromJson(objects.getJSONObject(i).toString(), ASBAIPORes.class);
                 resmodel.add(response_object);
             }
             
             
             // An empty "output" array still yields a wrapper, with an empty list rather than
             // null.
             BaseModel m =new ASBAIPORes();
             m.list =resmodel;
             return m;
          
          
         }
         catch (JSONException ex)
         {
             return null;
         }
		
	}
	
}
