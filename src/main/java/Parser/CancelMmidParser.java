/*
 * Converts a reply's "output" array into CancelMmidResModel items via Gson and returns them in the
 * list of a fresh CancelMmidResModel. A JSONException makes it return null.
 */
package Parser;

import Model.BaseModel;
import Model.CancelMmidResModel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CancelMmidParser extends BaseParser{

	@Override
	public final  BaseModel parse(JSONObject response) {
		
		try
        {
            Gson gson = new Gson();
            ArrayList<BaseModel> resmodel = new ArrayList<BaseModel>();
            JSONArray objects = response.getJSONArray("output");
            // Array order is kept: element 0 becomes list entry 0.
            for (int i = 0; i < objects.length(); i++)
            {
                BaseModel response_object = gson.fromJson(objects.getJSONObject(i).toString(), CancelMmidResModel.class);
                resmodel.add(response_object);
            }
            
            
            // Only list is set on the returned object.
            BaseModel m =new CancelMmidResModel();
            m.list =resmodel;
            return m;
         
         
        }
        catch (JSONException ex)
        {
            return null;
        }
	
	}
	
}
