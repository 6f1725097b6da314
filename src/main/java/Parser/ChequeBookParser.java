/*
 * Converts the "output" array of a reply into ChequeBookResModel objects through Gson. They are
 * returned in the list of a freshly built ChequeBookResModel.
 */
package Parser;

import Model.BaseModel;
import Model.ChequeBookResModel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChequeBookParser extends BaseParser{

	@Override
	public final  BaseModel parse(JSONObject response) {
		
		try
        {
            Gson gson = new Gson();
            ArrayList<BaseModel> resmodel = new ArrayList<BaseModel>();
            JSONArray objects = response.getJSONArray("output");
            for (int i = 0; i < objects.length(); i++)
            {
                // Two output objects give two items, one per pass of the loop.
                BaseModel response_object = gson.fromJson(objects.getJSONObject(i).toString(), ChequeBookResModel.class);
                resmodel.add(response_object);
            }
            
            
            BaseModel m =new ChequeBookResModel();
            m.list =resmodel;
            return m;
         
         
        }
        catch (JSONException ex)
        {
            // Any JSONException during the lookup or element access yields null instead of a
            // wrapper.
            return null;
        }
	
	}
	
}
