/*
 * Parses the "output" array of a reply into ChangePasswordResModel objects through Gson. They are
 * returned as the list of a new ChangePasswordResModel.
 */
package Parser;

import Model.BaseModel;
import Model.ChangePasswordResModel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordParser extends BaseParser{

	@Override
	public final  BaseModel parse(JSONObject response) {
		
		try
        {
            Gson gson = new Gson();
            ArrayList<BaseModel> resmodel = new ArrayList<BaseModel>();
            // Requires "output" to exist as a JSON array; otherwise a JSONException leads to null.
            JSONArray objects = response.getJSONArray("output");
            for (int i = 0; i < objects.length(); i++)
            {
                BaseModel response_object = gson.fromJson(objects.getJSONObject(i).toString(), ChangePasswordResModel.class);
                resmodel.add(response_object);
            }
            
            
            // The wrapper is built after the loop, so a failure midway returns null rather than a
            // partial list.
            BaseModel m =new ChangePasswordResModel();
            m.list =resmodel;
            return m;
         
         
        }
        catch (JSONException ex)
        {
            return null;
        }
		
	}
	
}
