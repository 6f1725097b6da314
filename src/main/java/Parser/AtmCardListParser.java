/*
 * Converts the reply's "output" array into AtmCardListRes entries with Gson. It returns a new
 * AtmCardListRes carrying them in its list, one entry per array element.
 */
package Parser;

import Model.AtmCardListRes;
import Model.BaseModel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AtmCardListParser extends BaseParser {

	@Override
	public final  BaseModel parse(JSONObject response) {

		try
        {
            Gson gson = new Gson();
            ArrayList<BaseModel> resmodel = new ArrayList<BaseModel>();
            JSONArray objects = response.getJSONArray("output");
            // The loop bound comes from the array length, so zero elements go straight to building
            // a wrapper with an empty list.
            for (int i = 0; i < objects.length(); i++)
            {
                BaseModel response_object = gson.fromJson(objects.getJSONObject(i).toString(), AtmCardListRes.class);
                resmodel.add(response_object);
            }
            
            
            BaseModel m =new AtmCardListRes();
            m.list =resmodel;
            return m;
         
         
        }
        catch (JSONException ex)
        {
            // Signals a reply that lacks a usable "output" array.
            return null;
        }
		 		
	}
	
}
