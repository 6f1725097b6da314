/*
 * Reads each object of a reply's "output" array into ChequeBookDetailsResModel using Gson. It
 * returns them, in array order, in the list of a new ChequeBookDetailsResModel.
 */
package Parser;

import Model.BaseModel;
import Model.ChequeBookDetailsResModel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChequeBookDetailParser extends BaseParser{

	@Override
	public final  BaseModel parse(JSONObject response) {
		
		try
        {
            Gson gson = new Gson();
            ArrayList<BaseModel> resmodel = new ArrayList<BaseModel>();
            // Throws JSONException when "output" is absent or is not an array.
            JSONArray objects = response.getJSONArray("output");
            for (int i = 0; i < objects.length(); i++)
            {
                BaseModel response_object = gson.fromJson(objects.getJSONObject(i).toString(), ChequeBookDetailsResModel.class);
                resmodel.add(response_object);
            }
            
            
            BaseModel m =new ChequeBookDetailsResModel();
            m.list =resmodel;
            return m;
         
         
        }
        catch (JSONException ex)
        {
            // A failure at any element discards the items already read and returns null.
            return null;
        }
		
		
	}
	
}
