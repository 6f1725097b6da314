/*
 * Turns a JSON reply into an ASBAAccRes wrapper. Gson maps each object in the "output" array to
 * ASBAAccRes and collects it, and the list is attached to a fresh ASBAAccRes that parse returns.
 */
package Parser;

import Model.ASBAAccRes;
import Model.BaseModel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ASBAAccParser extends BaseParser{

	@Override
	public final  BaseModel parse(JSONObject response) {

		
		 try
         {
             Gson gson = new Gson();
             ArrayList<BaseModel> resmodel = new ArrayList<BaseModel>();
             // A missing "output" key or a non-array value throws JSONException, which makes parse
             // return null.
             JSONArray objects = response.getJSONArray("output");
             for (int i = 0; i < objects.length(); i++)
             {
                 BaseModel response_object = gson.fromJson(objects.getJSONObject(i).toString(), ASBAAccRes.class);
                 resmodel.add(response_object);
             }
             
             
             // The returned wrapper carries only the list. Two output objects give a list of size
             // two; an empty array gives an empty list.
             BaseModel m =new ASBAAccRes();
             m.list =resmodel;
             return m;
          
          
         }
         catch (JSONException ex)
         {
             return null;
         }
		
		
	}
	
}
