/*
 * Turns a reply into CheckDeviceRegResModel objects: Gson parses each "output" element, and the
 * list is placed on a new CheckDeviceRegResModel that parse returns.
 */
package Parser;

import Model.BaseModel;
import Model.CheckDeviceRegResModel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckDeviceRegParser extends BaseParser {
	
	@Override
	public final  BaseModel parse(JSONObject response) {

		try
        {
            Gson gson = new Gson();
            ArrayList<BaseModel> resmodel = new ArrayList<BaseModel>();
            JSONArray objects = response.getJSONArray("output");
            // Zero elements skip the loop and yield a wrapper with an empty list.
            for (int i = 0; i < objects.length(); i++)
            {
                BaseModel response_object = gson.fromJson(objects.getJSONObject(i).toString(), CheckDeviceRegResModel.class);
                resmodel.add(response_object);
            }
            
            
            BaseModel m =new CheckDeviceRegResModel();
            m.list =resmodel;
            return m;
         
         
        }
        catch (JSONException ex)
        {
            // Returned when "output" is missing, is not an array, or holds a non-object.
            return null;
        }
		
	
	}

}
