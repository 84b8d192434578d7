/*
 * Stores the logged-in user's session id, username, account and password in one private
 * SharedPreferences file, through a single shared instance. getInstance rebinds that instance to
 * the caller's Context on every call, opening the preferences and a fresh editor. Each setter then
 * writes through that editor and commits at once, so values are persisted synchronously before it
 * returns. The password passes through Base64Util on the way in and on the way out, so callers
 * must read it with getPassword rather than from the raw preference.
 */
package com.dorvenia.app.mei.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class LoginPrefs {

	private static LoginPrefs instance;
	
	private String prefsName = "login_info";
	private String sessionIdKey = "sessionid";
	private String usernameKey = "username";
	private String accountKey = "account";
	private String passwordKey = "pwd";
	
	Context context;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    
    /**
     * Creates the instance lazily, but runs initPrefs on every call, so the held Context and
     * editor always come from the most recent caller.
     */
    public static LoginPrefs getInstance(Context context){
    	if (instance == null){
    		instance = new LoginPrefs();
    	}
    	instance.initPrefs(context);
    	return instance;
    }
	
    /**
     * The editor stays open across calls and the setters commit it, which is why the lint warning
     * about an uncommitted edit is suppressed.
     */
    @SuppressLint("CommitPrefEdits")
	private void initPrefs(Context context){
    	this.context = context;
    	preferences = this.context.getSharedPreferences(prefsName, Activity.MODE_PRIVATE);
    	editor = preferences.edit();
    }
    
    /**
     * Returns null when no session id has been saved.
     */
    public String getSessionId(){
    	return preferences.getString(sessionIdKey, null);
    }
    
    public void setSessionId(String sessionId){
    	editor.putString(sessionIdKey, sessionId);
    	commit();
    }
    
    public void saveLogin(String username, String account, String sessionId, String pwd){
    	editor.putString(usernameKey, username);
    	editor.putString(accountKey, account);
    	editor.putString(sessionIdKey, sessionId);
    	String strPwd = Base64Util.encode(pwd);
    	editor.putString(passwordKey, strPwd);
    	commit();
    }
    
    /**
     * Writes synchronously and returns false if the write failed; every setter calls it but
     * ignores that result.
     */
    public boolean commit(){
    	return editor.commit();
    }
    
    /**
     * Empties the whole login_info file, not only the four known keys, and commits; the Context
     * argument is not read.
     */
    public boolean clear(Context context){
    	editor.clear();
    	return commit();
    }
    
    public String getUsername(){
    	return preferences.getString(usernameKey, null);
    }
    
    public void setUsername(String username){
    	editor.putString(usernameKey, username);
    	commit();
    }
    
    public String getAccount(){
    	return preferences.getString(accountKey, null);
    }
    
    public void setAccount(String account){
    	editor.putString(accountKey, account);
    	commit();
    }
    
    public String getPassword(){
    	String pwd = preferences.getString(passwordKey, null);
    	// A missing password comes back as null instead of being passed to the decoder.
    	if (pwd != null){
    		return Base64Util.decode(preferences.getString(passwordKey, null));
    	} else {
			return null;
		}
    }
    
    public void setPassword(String password){
    	editor.putString(passwordKey, Base64Util.encode(password));
    	commit();
    }
}
