/*
 * A thin layer over one private SharedPreferences file. write encrypts a value with SecurityUtils
 * and commits it, read fetches and decrypts it, and the named getters wrap read for fixed keys.
 * Account lists go through Gson JSON before writing and after reading. Every call needs
 * SecurityUtils.key set first, and a value stored under a different cipher key fails to decrypt,
 * surfacing as one of the declared crypto exceptions.
 */
package utility;

import Model.OperativeAccountResModel;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * The signed-in user's values (written at log-in, outside this project) and the cached accounts.
 * Every value is stored encrypted by SecurityUtils; a missing value reads as null.
 */
public class MySharedPreferences {
    public static final String NAME = "mobipro";

    public static SharedPreferences preferences(Context context) {
        // MODE_PRIVATE limits the file to this app; every method opens the same file by NAME.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String read(Context context, String key) throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException {
        String value = preferences(context).getString(key, null);
        // A missing key returns null at once, without touching the cipher.
        return value == null ? null : SecurityUtils.decrypt(value);
    }

    public static void write(Context context, String key, String value) throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException {
        // commit writes synchronously, so a read right after sees the new value. A null value
        // throws inside encrypt.
        preferences(context).edit().putString(key, SecurityUtils.encrypt(value)).commit();
    }

    public static String getUserId(Context context) throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException {
        // Each getter reads one fixed key, which must match the key string used when the value was
        // written.
        return read(context, "user_id");
    }

    public static String getDeviceId(Context context) throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException {
        return read(context, "device_id");
    }

    public static String getAuthToken(Context context) throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException {
        return read(context, "auth_token");
    }

    public static String getSessionKey(Context context) throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException {
        return read(context, "session_key");
    }

    public static String getSessionId(Context context) throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException {
        return read(context, "session_id");
    }

    /**
     * Also the password of every PDF the app exports.
     */
    public static String getCustomerId(Context context) throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException {
        return read(context, "customer_id");
    }

    public static String getClientCode(Context context) throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException {
        return read(context, "client_cd");
    }

    public static String getMobileNumber(Context context) throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException {
        return read(context, "mobile_no");
    }

    public static String getAccountName(Context context) throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException {
        return read(context, "account_name");
    }

    /**
     * Null when the value can't be read, since its callers build intents without a handler.
     */
    public static String getActivityCode(Context context) {
        // Unlike the other getters, which declare the exceptions, this one turns any failure,
        // crypto errors included, into null.
        try {
            return read(context, "activity_cd");
        } catch (Exception e) {
            return null;
        }
    }

    public static ArrayList getAccountNumbers(Context context) throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException {
        String json = read(context, "account_numbers");
        // Raw ArrayList: Gson fills it with default element types, so numbers come back as Double
        // and text as String.
        return json == null ? null : new Gson().fromJson(json, ArrayList.class);
    }

    public static void saveAccountNumbers(Context context, ArrayList accountNumbers) throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException {
        write(context, "account_numbers", new Gson().toJson(accountNumbers));
    }

    public static ArrayList<OperativeAccountResModel.Response> getAccountDetails(Context context) throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException {
        String json = read(context, "account_details");
        // Going through an array keeps the element type, and copying into a new ArrayList gives a
        // resizable list, which Arrays.asList alone does not.
        return json == null ? null : new ArrayList<>(Arrays.asList(new Gson().fromJson(json, OperativeAccountResModel.Response[].class)));
    }

    public static void saveAccounts(Context context, OperativeAccountResModel.Response[] accounts) throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException {
        write(context, "account_details", new Gson().toJson(accounts));
    }

    public static OperativeAccountResModel.Response getAccount(Context context, int index) throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException {
        // Decrypts and parses the whole list on every call. It throws a NullPointerException when
        // nothing is cached and IndexOutOfBoundsException when index is outside the saved list.
        return getAccountDetails(context).get(index);
    }

    /**
     * Makes the app's external files folder, where exported PDFs are kept, ready for writing.
     */
    public static void initStorage(Context context) {
        // mkdirs creates any missing parent folders and leaves an existing folder as it is.
        context.getExternalFilesDir(null).mkdirs();
    }
}
