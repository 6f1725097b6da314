/*
 * Reads the "output" array and maps each element with Gson to AtmOnOffVerifyResModel, the model
 * type this parser uses. The elements are returned as the list of a new AtmOnOffVerifyResModel.
 */
package Parser;

import Model.AtmOnOffVerifyResModel;
import Model.BaseModel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsbaOtpVerifyParser extends BaseParser{
	/**
	 * Explicit no-argument constructor; the parser holds no fields.
	 */
	public AsbaOtpVerifyParser(){}
	@Override
	public final  BaseModel parse(JSONObject response) {

		 try
         {
             Gson gson = new Gson();
             ArrayList<BaseModel> resmodel = new ArrayList<BaseModel>();
             JSONArray objects = response.getJSONArray("output");
             for (int i = 0; i < objects.length(); i++)
             {
                 BaseModel response_object = gson.fromJson(objects.getJSONObject(i).toString(), AtmOnOffVerifyResModel.class);
                 resmodel.add(response_object);
             }
             BaseModel m =new AtmOnOffVerifyResModel();
             m.list =resmodel;
             return m;

         }
         catch (JSONException ex)
         {
             // Any JSONException while reading "output" or its elements returns null.
             return null;
         }

		
	}
}
