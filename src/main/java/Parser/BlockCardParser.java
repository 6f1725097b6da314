/*
 * Reads a reply's "output" array and turns every element into a BlockCardResModel with Gson. It
 * returns a new BlockCardResModel holding those items in its list, in array order.
 */
package Parser;

import Model.BaseModel;
import Model.BlockCardResModel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlockCardParser extends BaseParser{

	@Override
	public final  BaseModel parse(JSONObject response) {
		
		 try
         {
             Gson gson = new Gson();
             ArrayList<BaseModel> resmodel = new ArrayList<BaseModel>();
             // A missing or non-array "output" throws JSONException, and the method returns null.
             JSONArray objects = response.getJSONArray("output");
             for (int i = 0; i < objects.length(); i++)
             {
                 BaseModel response_object = gson.fromJson(objects.getJSONObject(i).toString(), BlockCardResModel.class);
                 resmodel.add(response_object);
             }
             
             
             // Zero elements still produce a wrapper, with an empty list.
             BaseModel m =new BlockCardResModel();
             m.list =resmodel;
             return m;
          
          
         }
         catch (JSONException ex)
         {
             return null;
         }
	
	}
	
	
}
