/*
 * Reads each object of the "output" array into AtmGreenPinResModel using Gson and keeps array
 * order. It returns a new AtmGreenPinResModel whose list field holds the parsed items.
 */
package Parser;

import Model.AtmGreenPinResModel;
import Model.BaseModel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AtmGreenPinReqParser extends BaseParser{

	@Override
	public final  BaseModel parse(JSONObject response) {
		
		 try
         {
             Gson gson = new Gson();
             ArrayList<BaseModel> resmodel = new ArrayList<BaseModel>();
             JSONArray objects = response.getJSONArray("output");
             // For an array of two objects, i runs 0 then 1 and the list ends with two models.
             for (int i = 0; i < objects.length(); i++)
             {
                 BaseModel response_object = gson.fromJson(objects.getJSONObject(i).toString(), AtmGreenPinResModel.class);
                 resmodel.add(response_object);
             }
             
             
             BaseModel m =new AtmGreenPinResModel();
             m.list =resmodel;
             return m;
          
          
         }
         catch (JSONException ex)
         {
             // A JSONException from the structure lookups yields null.
             return null;
         }
		
	}
	
}
