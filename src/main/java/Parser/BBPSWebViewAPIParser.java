/*
 * Converts the "output" array of a reply into BBPSWebViewAPIRes objects through Gson. They are
 * returned as the list of a new BBPSWebViewAPIRes instance.
 */
package Parser;

import Model.BBPSWebViewAPIRes;
import Model.BaseModel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BBPSWebViewAPIParser extends BaseParser{
	
	@Override
	public final  BaseModel parse(JSONObject response) {
		
		try
        {
            Gson gson = new Gson();
            ArrayList<BaseModel> resmodel = new ArrayList<BaseModel>();
            JSONArray objects = response.getJSONArray("output");
            for (int i = 0; i < objects.length(); i++)
            {
                // A non-object element makes getJSONObject throw JSONException, which ends the
                // whole parse.
                BaseModel response_object = gson.fromJson(objects.getJSONObject(i).toString(), BBPSWebViewAPIRes.class);
                resmodel.add(response_object);
            }
            
            
            // On success the result is a wrapper, even for zero elements, so null means the JSON
            // structure failed.
            BaseModel m =new BBPSWebViewAPIRes();
            m.list =resmodel;
            return m;
         
         
        }
        catch (JSONException ex)
        {
            return null;
        }
		
	
	}
	
}
