/*
 * Turns the reply's "output" array into AtmGreenPinSarvatraResModel objects with Gson. They are
 * returned inside the list of a freshly created AtmGreenPinSarvatraResModel.
 */
package Parser;

import Model.AtmGreenPinSarvatraResModel;
import Model.BaseModel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class  AtmGreenPinSarvatraReqParser extends BaseParser{

	@Override
	public final  BaseModel parse(JSONObject response) {
		
		 try
         {
             Gson gson = new Gson();
             ArrayList<BaseModel> resmodel = new ArrayList<BaseModel>();
             // The array must sit under the key "output"; any other layout throws JSONException.
             JSONArray objects = response.getJSONArray("output");
             for (int i = 0; i < objects.length(); i++)
             {
                 BaseModel response_object = gson.fromJson(objects.getJSONObject(i).toString(), AtmGreenPinSarvatraResModel.class);
                 resmodel.add(response_object);
             }
             
             
             BaseModel m =new AtmGreenPinSarvatraResModel();
             m.list =resmodel;
             return m;
          
          
         }
         catch (JSONException ex)
         {
             // Items already parsed are discarded on failure, and the method returns null rather
             // than a short list.
             return null;
         }
	
	}
	
}
