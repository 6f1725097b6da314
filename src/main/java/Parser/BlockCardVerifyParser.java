/*
 * Parses the reply's "output" array into BlockCardVerifyResModel objects using Gson. They are
 * returned as the list of a newly made BlockCardVerifyResModel.
 */
package Parser;

import Model.BaseModel;
import Model.BlockCardVerifyResModel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlockCardVerifyParser extends BaseParser{
	
	
	 /**
	  * Explicit empty constructor; the parser keeps no state, so one instance can serve many
	  * calls.
	  */
	 public BlockCardVerifyParser() { }
	
	@Override
	public final  BaseModel parse(JSONObject response) {
	
		try
        {
            Gson gson = new Gson();
            ArrayList<BaseModel> resmodel = new ArrayList<BaseModel>();
            JSONArray objects = response.getJSONArray("output");
            for (int i = 0; i < objects.length(); i++)
            {
                BaseModel response_object = gson.fromJson(objects.getJSONObject(i).toString(), BlockCardVerifyResModel.class);
                resmodel.add(response_object);
            }
            
            
            BaseModel m =new BlockCardVerifyResModel();
            m.list =resmodel;
            return m;
         
         
        }
        catch (JSONException ex)
        {
            // A structure problem gives null, so callers must check for null before using list.
            return null;
        }
		
	
	}
	
	
}
