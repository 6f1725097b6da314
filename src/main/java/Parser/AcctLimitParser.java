/*
 * Maps every object in the reply's "output" array to AcctLimitResModel through Gson and gathers
 * them in order. It returns a new AcctLimitResModel whose list holds them.
 */
package Parser;

import Model.AcctLimitResModel;
import Model.BaseModel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcctLimitParser extends BaseParser{

	@Override
	public final  BaseModel parse(JSONObject response) {

		
		
		 try
         {
             // A new Gson instance is built on each call, so no state is kept between calls.
             Gson gson = new Gson();
             ArrayList<BaseModel> resmodel = new ArrayList<BaseModel>();
             JSONArray objects = response.getJSONArray("output");
             for (int i = 0; i < objects.length(); i++)
             {
                 BaseModel response_object = gson.fromJson(objects.getJSONObject(i).toString(), AcctLimitResModel.class);
                 resmodel.add(response_object);
             }
             
             
             BaseModel m =new AcctLimitResModel();
             m.list =resmodel;
             return m;
          
          
         }
         catch (JSONException ex)
         {
             // Reached when "output" is absent, is not an array, or holds a non-object; the
             // partial list is dropped.
             return null;
         }
		
	
	}
	
}
