/*
 * Maps every object in a reply's "output" array to ChangeUsername_ResModel via Gson. The objects
 * are returned inside the list of a new ChangeUsername_ResModel.
 */
package Parser;

import Model.BaseModel;
import Model.ChangeUsername_ResModel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeUsername_Parser extends BaseParser{

	@Override
	public final  BaseModel parse(JSONObject response) {
		
		 try
         {
             Gson gson = new Gson();
             ArrayList<BaseModel> resmodel = new ArrayList<BaseModel>();
             JSONArray objects = response.getJSONArray("output");
             for (int i = 0; i < objects.length(); i++)
             {
                 // Each element is written out as a string and read again by Gson into the model
                 // class.
                 BaseModel response_object = gson.fromJson(objects.getJSONObject(i).toString(), ChangeUsername_ResModel.class);
                 resmodel.add(response_object);
             }
             
             
             BaseModel m =new ChangeUsername_ResModel();
             m.list =resmodel;
             return m;
          
          
         }
         catch (JSONException ex)
         {
             // A JSONException from the array or element lookup gives null, which callers must
             // test for.
             return null;
         }
			
		}
	
}
