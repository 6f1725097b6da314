/*
 * Parses a verification reply: Gson turns every "output" element into an AtmOnOffVerifyResModel.
 * All of them are returned in the list of a new AtmOnOffVerifyResModel.
 */
package Parser;

import Model.AtmOnOffVerifyResModel;
import Model.BaseModel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AtmOnOffVerifyParser extends BaseParser{

	@Override
	public final  BaseModel parse(JSONObject response) {
		
		try
      {
          Gson gson = new Gson();
          ArrayList<BaseModel> resmodel = new ArrayList<BaseModel>();
          // Throws JSONException when "output" is missing or is not an array, which leads to null.
          JSONArray objects = response.getJSONArray("output");
          for (int i = 0; i < objects.length(); i++)
          {
              BaseModel response_object = gson.fromJson(objects.getJSONObject(i).toString(), AtmOnOffVerifyResModel.class);
              resmodel.add(response_object);
          }
          
          
          // Item order matches the array order.
          BaseModel m =new AtmOnOffVerifyResModel();
          m.list =resmodel;
          return m;
       
       
      }
      catch (JSONException ex)
      {
          return null;
      }
		
	}
	
}
